/*
 * Remote view of a query description. It holds the table name, the clause column names used for
 * where, the row values in dataColumn, an auto-increment flag that leaves the key to the database,
 * and an extra SQL tail such as an order by.
 */
package evlazo.jdbc.service.event;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface QueryattributEvent extends Remote{
	String getExtraQuery() throws RemoteException;
	void setExtraQuery(String extraQuery) throws RemoteException;
	void setAuto_increment(boolean auto_increment) throws RemoteException;
	void setDataColumn(Object[] dataColumn) throws RemoteException;
	void setTableName(String tableName) throws RemoteException;
	void setClause(String[] clause) throws RemoteException;
	boolean isAuto_increment() throws RemoteException;
	Object[] getDataColumn() throws RemoteException;
	String getTableName() throws RemoteException;
	String[] getClause() throws RemoteException;
}
