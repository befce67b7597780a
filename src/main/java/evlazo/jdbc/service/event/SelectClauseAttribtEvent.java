/*
 * Remote view of a filtered select. Parallel arrays of columns, values and like flags give one
 * condition per column on the named table, followed by an optional extra SQL tail.
 */
package evlazo.jdbc.service.event;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SelectClauseAttribtEvent extends Remote{
	boolean[] getIsLikeQuery() throws RemoteException;
	void setIsLikeQuery(boolean[] isLikeQuery) throws RemoteException;
	String getExtraQuery() throws RemoteException;
	void setExtraQuery(String extraQuery) throws RemoteException;
	String[] getColumn() throws RemoteException;
	String[] getValue() throws RemoteException;
	String getTableName() throws RemoteException;
}
