/*
 * Remote interface for making the server call a named refresh method on a client object, and for
 * joining new values with clause values into statement parameters.
 */
package evlazo.jdbc.service.event;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

public interface PreparingSqlWritingEvent extends Remote{
	void refreshTableContainer(Object classUsingThisTask,String refreshVoid) throws RemoteException;
	Object[] parameterReceived(String[] clause,ArrayList<Object> list) throws RemoteException;
}
