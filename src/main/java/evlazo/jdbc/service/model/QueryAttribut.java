/*
 * RMI-exportable holder for one statement's settings: the table name, the auto-increment flag, the
 * values to bind, the where-clause column names, and free text appended to selects. The server
 * copies a client's remote instance into a local one before building SQL from it.
 */
package evlazo.jdbc.service.model;

import evlazo.jdbc.service.event.QueryattributEvent;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

@SuppressWarnings("serial")
public class QueryAttribut extends UnicastRemoteObject implements QueryattributEvent{
	private boolean auto_increment;
	private Object[] dataColumn;
	private String tableName;
	private String[] clause;
	/**
	 * Starts empty so that a select with no extra text only gets a trailing space instead of
	 * "null".
	 */
	private String extraQuery="";
	
	public QueryAttribut() throws RemoteException {

	}
	
	/**
	 * Reads each field from the other object through its interface. The arrays are whatever that
	 * call returns, and each getter is a separate remote call when the object is remote.
	 */
	public QueryAttribut(QueryattributEvent event) throws RemoteException {
		auto_increment=event.isAuto_increment();
		clause=event.getClause();
		tableName=event.getTableName();
		dataColumn=event.getDataColumn();
		extraQuery=event.getExtraQuery();
	}
	
	/**
	 * extraQuery keeps its empty default here. dataColumn holds the values to bind, in placeholder
	 * order.
	 */
	public QueryAttribut(boolean auto_increment, String[] clause,
			String tableName, Object ... dataColumn) throws RemoteException {
		this.auto_increment = auto_increment;
		this.clause = clause;
		this.tableName = tableName;
		this.dataColumn = dataColumn;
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
	public void setAuto_increment(boolean auto_increment) {
		this.auto_increment = auto_increment;
	}

	@Override
	public void setDataColumn(Object[] dataColumn) {
		this.dataColumn=dataColumn;
	}

	@Override
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public void setClause(String[] clause) {
		this.clause = clause;
	}

	@Override
	public boolean isAuto_increment() {
		return auto_increment;
	}

	@Override
	public Object[] getDataColumn() {
		return dataColumn;
	}

	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public String[] getClause() {
		return clause;
	}
}
