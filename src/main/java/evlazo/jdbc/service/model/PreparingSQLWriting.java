/*
 * Remote helper for clients. One method calls back a named method on an object, passing it a null
 * ArrayList argument. The other joins value lists and clause names into a single parameter array.
 */
package evlazo.jdbc.service.model;

import evlazo.jdbc.service.event.PreparingSqlWritingEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class PreparingSQLWriting extends UnicastRemoteObject implements PreparingSqlWritingEvent{

	public PreparingSQLWriting() throws RemoteException {
		
	}
	
	@Override
	public void refreshTableContainer(Object classUsingThisTask,String refreshVoid) throws RemoteException{
		try {
			// Passed as the varargs array, this gives the target method exactly one argument,
			// which is null.
			Object[] data={null};
			// The method is looked up by name with a single ArrayList parameter, and getMethod
			// finds only public methods.
			Method toResult=classUsingThisTask.getClass().getMethod(refreshVoid,ArrayList.class);
			toResult.setAccessible(true);
			toResult.invoke(classUsingThisTask, data);
		} catch (NoSuchMethodException
				| InvocationTargetException | IllegalAccessException e) {
			// Lookup and call failures are wrapped, so the client receives a RemoteException that
			// names the method.
			throw new RemoteException("Can't call "+refreshVoid, e);
		}
	}
	
	@Override
	public Object[] parameterReceived(String[] clause,ArrayList<Object> list) throws RemoteException{
		int i=0;
		Object[] param;
		if(clause==null){
			param=new Object[list.size()];
			for(Object object:list){
				param[i]=object;
				i++;
			}
		}else{
			// The list values come first and the clause entries after them. For example, [5,"x"]
			// and ["id"] give [5,"x","id"].
			param=new Object[list.size()+clause.length];
			for(Object object:list){
				param[i]=object;
				i++;
			}
			for(Object clau:clause){
				param[i]=clau;
				i++;
			}
		}
		return param;
	}
}
