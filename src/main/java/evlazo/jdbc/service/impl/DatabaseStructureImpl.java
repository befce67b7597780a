/*
 * Serves the table names and per-table column lists held by DatabaseTableList to RMI clients. Both
 * lookups return null instead of an empty map or empty array, so callers must check for null
 * rather than for emptiness.
 */
package evlazo.jdbc.service.impl;

import evlazo.jdbc.service.configuration.DatabaseTableList;
import evlazo.jdbc.service.event.DatabaseStructureEvent;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;

@SuppressWarnings("serial")
public class DatabaseStructureImpl extends UnicastRemoteObject implements DatabaseStructureEvent{

	/**
	 * The UnicastRemoteObject constructor exports this object for remote calls, which is why
	 * construction can throw RemoteException.
	 */
	public DatabaseStructureImpl() throws RemoteException {
		super();
	}

	@Override
	public Map<String, String[]> getColumnList() throws RemoteException {
		Map<String, String[]> map = DatabaseTableList.getColumnList();
		return map.isEmpty()?null:map;
	}

	@Override
	public String[] getTableList() throws RemoteException {
		String[] tables = DatabaseTableList.getTableNames();
		return tables.length==0?null:tables;
	}
	
	

}
