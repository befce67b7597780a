/*
 * Runs insert, update, delete and select statements over RMI on a single JDBC connection. Each
 * call wraps the caller's remote attribute object in a local copy, asks QueryMakerImpl for the
 * SQL, binds values by position, and executes. Writes run in a manual transaction: they commit and
 * return true, or roll back and return false. Selects return every row as a list of column
 * strings, or null on any failure. All public methods are synchronized because they share the
 * connection and change its auto-commit mode.
 */
package evlazo.jdbc.service.impl;

import evlazo.jdbc.service.configuration.Database;
import evlazo.jdbc.service.event.QueryattributEvent;
import evlazo.jdbc.service.event.SelectClauseAttribtEvent;
import evlazo.jdbc.service.event.SqlImplementEvent;
import evlazo.jdbc.service.model.QueryAttribut;
import evlazo.jdbc.service.model.SelectClauseAttribut;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings("serial")
public class SqlImplementImpl extends UnicastRemoteObject implements SqlImplementEvent{
	/**
	 * Holds no state, so one instance serves every call.
	 */
	QueryMakerImpl queryMaker=new QueryMakerImpl();
	/**
	 * The connection is obtained once, when the object is built, and is used by every call. If it
	 * is null, each operation returns false or null without touching the database.
	 */
	Connection connection=Database.getConnection();
	
	public SqlImplementImpl() throws RemoteException {
		
	}

	@Override
	public synchronized boolean goInsert(QueryattributEvent event) throws RemoteException {
		QueryAttribut attribut=new QueryAttribut(event);
		if(connection==null){
			return false;
		}
		PreparedStatement preStm=null;
		try {
			// Auto-commit is switched off so that the commit or rollback below decides the
			// outcome.
			connection.setAutoCommit(false);
			String sql=queryMaker.makeInsertQuery(attribut);
			preStm=connection.prepareStatement(sql);
			int i=1;
			// Parameters are 1-based. Only String, Integer and Double values are bound. Any other
			// value, including null, is left unbound, but its position still counts.
			for(Object object:attribut.getDataColumn()){
				if(object instanceof String){
					preStm.setString(i, (String)object);
				}else if(object instanceof Integer){
					preStm.setInt(i, (Integer)object);
				}else if(object instanceof Double){
					preStm.setDouble(i, (Double)object);
				}
				i++;
			}
			preStm.executeUpdate();
			connection.commit();
			return true;
		} catch (SQLException ex) {
			Logger.getLogger(SqlImplementImpl.class.getName()).log(Level.SEVERE, null, ex);
			// On any SQLException the transaction is undone and the method falls through to return
			// false.
			rollback();
		} finally {
			// The statement is closed on every path, including the early return true.
			close(preStm);
		}
		return false;
	}

	@Override
	public synchronized boolean goUpdate(QueryattributEvent event) throws RemoteException {
		QueryAttribut attribut=new QueryAttribut(event);
		if(connection==null){
			return false;
		}
		PreparedStatement preStm=null;
		try {
			connection.setAutoCommit(false);
			String sql=queryMaker.makeUpdateQuery(attribut);
			preStm=connection.prepareStatement(sql);
			int i=1;
			// dataColumn supplies the set values first and the where values after them, matching
			// the placeholder order built by makeUpdateQuery.
			for(Object object:attribut.getDataColumn()){
				if(object instanceof String){
					preStm.setString(i, (String)object);
				}else if(object instanceof Integer){
					preStm.setInt(i, (Integer)object);
				}else if(object instanceof Double){
					preStm.setDouble(i, (Double)object);
				}
				i++;
			}
			preStm.executeUpdate();
			connection.commit();
			return true;
		} catch (SQLException ex) {
			Logger.getLogger(SqlImplementImpl.class.getName()).log(Level.SEVERE, null, ex);
			rollback();
		} finally {
			close(preStm);
		}
		return false;
	}

	@Override
	public synchronized boolean goDelete(QueryattributEvent event) throws RemoteException {
		QueryAttribut attribut=new QueryAttribut(event);
		if(connection==null){
			return false;
		}
		PreparedStatement preStm=null;
		try {
			connection.setAutoCommit(false);
			String sql=queryMaker.makeDeleteQuery(attribut);
			preStm=connection.prepareStatement(sql);
			// When dataColumn is null or empty, makeDeleteQuery builds no where clause, so there
			// is nothing to bind.
			if(attribut.getDataColumn()!=null){
				if(attribut.getDataColumn().length!=0){
					int i=1;
					for(Object object:attribut.getDataColumn()){
						if(object instanceof String){
							preStm.setString(i, (String)object);
						}else if(object instanceof Integer){
							preStm.setInt(i, (Integer)object);
						}else if(object instanceof Double){
							preStm.setDouble(i, (Double)object);
						}
						i++;
					}
				}
			}
			preStm.executeUpdate();
			connection.commit();
			return true;
		} catch (SQLException ex) {
			Logger.getLogger(SqlImplementImpl.class.getName()).log(Level.SEVERE, null, ex);
			rollback();
		} finally {
			close(preStm);
		}
		return false;
	}

	@Override
	public synchronized ArrayList<ArrayList<String>> goSelect(QueryattributEvent event) throws RemoteException {
		QueryAttribut attribut=new QueryAttribut(event);
		if(connection==null){
			return null;
		}
		ArrayList<ArrayList<String>> data=new ArrayList<ArrayList<String>>();
		PreparedStatement preStm=null;
		try {
			// Reads need no transaction, so auto-commit is turned back on.
			connection.setAutoCommit(true);
			String sql=queryMaker.makeSelectQuery(attribut);
			preStm=connection.prepareStatement(sql);
			ResultSet set=preStm.executeQuery();
			// The number of values read per row comes from the table's configured column list, not
			// from the result set metadata. Each value is fetched as a String by its 1-based
			// position.
			int size=queryMaker.getStructureTable(attribut.getTableName()).length;
			while(set.next()){
				ArrayList<String> list=new ArrayList<String>();
				for(int i=0;i<size;i++){
					list.add(set.getString(i+1));
				}
				data.add(list);
			}
		} catch (SQLException ex) {
			Logger.getLogger(SqlImplementImpl.class.getName()).log(Level.SEVERE, null, ex);
			// A failure returns null, while a query that matches no rows returns an empty list.
			return null;
		} finally {
			close(preStm);
		}
		return data;
	}

	@Override
	public synchronized ArrayList<ArrayList<String>> goSelectWith(SelectClauseAttribtEvent sca) throws RemoteException{
		if(connection==null){
			return null;
		}
		ArrayList<ArrayList<String>> data=new ArrayList<ArrayList<String>>();
		PreparedStatement preStm=null;
		SelectClauseAttribut attribut=new SelectClauseAttribut(sca);
		try {
			connection.setAutoCommit(true);
			preStm=connection.prepareStatement(queryMaker.makeSelectWithQuery(attribut));
			int index=1;
			if(attribut.getValue()!=null){
				for(String value:attribut.getValue()){
					// isLikeQuery is read at the same position as the value. For a LIKE match
					// "ann" becomes "%ann%", so it matches anywhere in the column.
					if(attribut.getIsLikeQuery()[index-1]){
						value="%"+value+"%";
					}
					preStm.setString(index, value);
					index++;
				}
			}
			ResultSet set=preStm.executeQuery();
			int size=queryMaker.getStructureTable(attribut.getTableName()).length;
			while(set.next()){
				ArrayList<String> list=new ArrayList<String>();
				for(int i=0;i<size;i++){
					list.add(set.getString(i+1));
				}
				data.add(list);
			}
		} catch (SQLException ex) {
			Logger.getLogger(SqlImplementImpl.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		} finally {
			close(preStm);
		}
		return data;
	}

	/**
	 * Failures while rolling back are only logged, so the caller still just sees false.
	 */
	private void rollback(){
		try {
			connection.rollback();
		} catch (SQLException ex) {
			Logger.getLogger(SqlImplementImpl.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Accepts null, which happens when prepareStatement failed before the statement was assigned.
	 */
	private void close(PreparedStatement preStm){
		if(preStm!=null){
			try {
				preStm.close();
			} catch (SQLException ex) {
				Logger.getLogger(SqlImplementImpl.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
}
