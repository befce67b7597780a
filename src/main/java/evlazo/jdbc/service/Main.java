/*
 * Starts the back end by creating an RMI registry inside this JVM on the default port 1099 and
 * binding three remote objects under fixed names that clients pass to lookup.
 */
package evlazo.jdbc.service;

import evlazo.jdbc.service.impl.DatabaseStructureImpl;
import evlazo.jdbc.service.impl.SqlImplementImpl;
import evlazo.jdbc.service.model.PreparingSQLWriting;

import java.rmi.AlreadyBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class Main{

	public static void main(String[] args) throws RemoteException, AlreadyBoundException {
		// createRegistry throws if port 1099 is already in use, and bind throws
		// AlreadyBoundException on a repeated name, so main can succeed only once per JVM.
		Registry registry=LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
		registry.bind("DatabaseStructure", new DatabaseStructureImpl());
		registry.bind("SqlImplement", new SqlImplementImpl());
		registry.bind("PreparingSqlWriting", new PreparingSQLWriting());
		System.out.println("Back end ready: RMI registry on port 1099");
	}
}
