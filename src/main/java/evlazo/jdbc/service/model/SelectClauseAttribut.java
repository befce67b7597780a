/*
 * RMI-exportable holder for a filtered select: parallel arrays of column names, values and LIKE
 * flags, plus a table name and extra text to append. The server copies a client's remote instance
 * into a local one before building and binding the query.
 */
package evlazo.jdbc.service.model;

import evlazo.jdbc.service.event.SelectClauseAttribtEvent;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

@SuppressWarnings("serial")
public class SelectClauseAttribut extends UnicastRemoteObject implements SelectClauseAttribtEvent{
	/**
	 * The value and isLikeQuery arrays are read in step with this one. Null entries here are
	 * skipped when building the where clause.
	 */
	String[] column;
	String[] value;
	/**
	 * When an entry is true, the value at the same position is matched with LIKE and wrapped in
	 * percent signs.
	 */
	boolean[] isLikeQuery;
	String tableName;
	private String extraQuery="";
	
	public SelectClauseAttribut() throws RemoteException {

	}
	
	/**
	 * Each field is pulled through the event interface, so a remote event costs one call per
	 * getter.
	 */
	public SelectClauseAttribut(SelectClauseAttribtEvent event) throws RemoteException {
		column=event.getColumn();
		value=event.getValue();
		isLikeQuery=event.getIsLikeQuery();
		tableName=event.getTableName();
		extraQuery=event.getExtraQuery();
	}
	
	/**
	 * Leaves extraQuery as the empty string, and the three arrays are stored as passed.
	 */
	public SelectClauseAttribut(String[] column, String[] value, boolean[] isLikeQuery,
			String tableName) throws RemoteException {
		super();
		this.column = column;
		this.value = value;
		this.isLikeQuery = isLikeQuery;
		this.tableName = tableName;
	}

	@Override
	public boolean[] getIsLikeQuery() {
		return isLikeQuery;
	}

	@Override
	public void setIsLikeQuery(boolean[] isLikeQuery) {
		this.isLikeQuery = isLikeQuery;
	}

	@Override
	public String getExtraQuery() {
		return extraQuery;
	}

	@Override
	public void setExtraQuery(String extraQuery) {
		this.extraQuery = extraQuery;
	}

	@Override
	public String[] getColumn() {
		return column;
	}

	@Override
	public String[] getValue() {
		return value;
	}

	@Override
	public String getTableName() {
		return tableName;
	}
}
