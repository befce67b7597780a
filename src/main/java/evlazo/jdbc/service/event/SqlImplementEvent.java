/*
 * Remote entry point that runs statements built from query attributes. Insert, update and delete
 * report success as a boolean, and both selects return rows as lists of column values in string
 * form.
 */
package evlazo.jdbc.service.event;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

public interface SqlImplementEvent extends Remote{
	boolean goInsert(QueryattributEvent attribut) throws RemoteException;
	boolean goUpdate(QueryattributEvent attribut) throws RemoteException;
	boolean goDelete(QueryattributEvent attribut) throws RemoteException;
	ArrayList<ArrayList<String>> goSelect(QueryattributEvent attribut) throws RemoteException;
	ArrayList<ArrayList<String>> goSelectWith(SelectClauseAttribtEvent sca) throws RemoteException;
}
