/*
 * Remote interface that clients use to read table names and each table's column names.
 */
package evlazo.jdbc.service.event;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

public interface DatabaseStructureEvent extends Remote{
	Map<String, String[]> getColumnList() throws RemoteException;
	String[] getTableList() throws RemoteException;
}
