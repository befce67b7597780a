/*
 * Recreates a test table over the shared connection, starts the real service through Main in this
 * JVM and drives it only through registry lookups, as a remote client would. Before each test,
 * fill resets the table to three rows: Ann 30, Bob 40 and Anna 25. The tests cover metadata
 * listing, database-assigned keys, extra query tails, updates and deletes with clauses, equality
 * and like conditions, rejection of unknown names, client callbacks, and whether a failed insert
 * leaves rows usable by another connection. A database reachable through database.properties is
 * required.
 */
package evlazo.jdbc.service;

import static org.junit.Assert.*;

import evlazo.jdbc.service.configuration.Database;
import evlazo.jdbc.service.event.DatabaseStructureEvent;
import evlazo.jdbc.service.event.PreparingSqlWritingEvent;
import evlazo.jdbc.service.event.SqlImplementEvent;
import evlazo.jdbc.service.impl.QueryMakerImpl;
import evlazo.jdbc.service.model.QueryAttribut;
import evlazo.jdbc.service.model.SelectClauseAttribut;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Starts the service through Main and calls it through the registry, as a client does. */
public class MainTest{
	static final String TABLE="test_person";
	static DatabaseStructureEvent structure;
	static SqlImplementEvent sql;
	static PreparingSqlWritingEvent writing;

	@BeforeClass
	public static void start() throws Exception {
		try(Statement statement=Database.getConnection().createStatement()){
			statement.execute("drop table if exists "+TABLE);
			// Column order id, name, age is what listsTablesAndColumns expects, and it is why
			// names reads index 1.
			statement.execute("create table "+TABLE+" (id int auto_increment primary key, name varchar(40), age int)");
		}
		// Runs in this JVM, so the registry and bound objects stay up for the whole test class. A
		// second call would fail on the taken port.
		Main.main(new String[0]);
		Registry registry=LocateRegistry.getRegistry(Registry.REGISTRY_PORT);
		structure=(DatabaseStructureEvent)registry.lookup("DatabaseStructure");
		sql=(SqlImplementEvent)registry.lookup("SqlImplement");
		writing=(PreparingSqlWritingEvent)registry.lookup("PreparingSqlWriting");
	}

	@Before
	public void fill() throws RemoteException {
		// A delete with no clause empties the table. With auto_increment true each row supplies
		// only name and age, and the database assigns the ids.
		assertTrue(sql.goDelete(new QueryAttribut(false, null, TABLE)));
		for(Object[] row:new Object[][]{{"Ann", 30}, {"Bob", 40}, {"Anna", 25}}){
			assertTrue(sql.goInsert(new QueryAttribut(true, null, TABLE, row)));
		}
	}

	private static List<String> names(ArrayList<ArrayList<String>> rows){
		List<String> names=new ArrayList<String>();
		for(ArrayList<String> row:rows){
			// Rows arrive as id, name, age strings, so index 1 is the name.
			names.add(row.get(1));
		}
		return names;
	}

	/**
	 * Whole-table select with the given tail, for example "order by id", reduced to names.
	 */
	private static List<String> select(String extraQuery) throws RemoteException {
		QueryAttribut attribut=new QueryAttribut(false, null, TABLE);
		attribut.setExtraQuery(extraQuery);
		return names(sql.goSelect(attribut));
	}

	@Test
	public void listsTablesAndColumns() throws RemoteException {
		assertTrue(Arrays.asList(structure.getTableList()).contains(TABLE));
		assertArrayEquals(new String[]{"id", "name", "age"}, structure.getColumnList().get(TABLE));
	}

	@Test
	public void insertGetsKeyFromDatabase() throws RemoteException {
		ArrayList<ArrayList<String>> rows=sql.goSelect(new QueryAttribut(false, null, TABLE));
		assertEquals(3, rows.size());
		// Without a tail, rows come back in insert order here. Comparing the parsed ids shows the
		// database assigned increasing keys.
		assertEquals(Arrays.asList("Ann", "30"), rows.get(0).subList(1, 3));
		assertTrue(Integer.parseInt(rows.get(0).get(0))<Integer.parseInt(rows.get(1).get(0)));
	}

	@Test
	public void selectHonoursExtraQuery() throws RemoteException {
		assertEquals(Arrays.asList("Bob", "Ann", "Anna"), select("order by age desc"));
		QueryAttribut bad=new QueryAttribut(false, null, TABLE);
		bad.setExtraQuery("order by nope");
		// A tail that names a nonexistent column makes the statement fail, and goSelect reports
		// that as null rather than throwing.
		assertNull(sql.goSelect(bad));
	}

	@Test
	public void failedInsertHoldsNoLockAndSelectSeesOtherClients() throws Exception {
		Properties properties=new Properties();
		properties.load(MainTest.class.getResourceAsStream("/database.properties"));
		try(Connection other=DriverManager.getConnection(properties.getProperty("url"), properties.getProperty("user"), properties.getProperty("password"));
				PreparedStatement insert=other.prepareStatement("insert into "+TABLE+" (name, age) values (?, ?)");
				PreparedStatement update=other.prepareStatement("update "+TABLE+" set age=? where id=?")){
			// Ann's id, reused below as a duplicate primary key.
			int id=Integer.parseInt(sql.goSelect(new QueryAttribut(false, null, TABLE)).get(0).get(0));
			insert.setString(1, "Zed");
			insert.setInt(2, 50);
			insert.executeUpdate();
			// The service's select must see a row committed by another connection.
			assertEquals(Arrays.asList("Ann", "Bob", "Anna", "Zed"), select("order by id"));
			// With auto_increment false the id is supplied, so the values id, Dup, 1 collide with
			// Ann's key.
			assertFalse(sql.goInsert(new QueryAttribut(false, null, TABLE, id, "Dup", 1)));
			// Under a 1-second timeout, a row lock still held after the failed insert would make
			// this update throw instead of returning 1.
			update.setQueryTimeout(1);
			update.setInt(1, 31);
			update.setInt(2, id);
			assertEquals(1, update.executeUpdate());
		}
	}

	@Test
	public void updateChangesOnlyMatchingRow() throws RemoteException {
		// Clause values go after the new values, so set values Eve, 31 plus where value Ann give
		// Eve, 31, Ann in placeholder order.
		Object[] data=writing.parameterReceived(new String[]{"Ann"}, new ArrayList<Object>(Arrays.asList("Eve", 31)));
		assertArrayEquals(new Object[]{"Eve", 31, "Ann"}, data);
		assertTrue(sql.goUpdate(new QueryAttribut(true, new String[]{"name"}, TABLE, data)));
		assertEquals(Arrays.asList("Eve", "Bob", "Anna"), select("order by id"));
		// Eve (now 31) and Anna (25) are under 35, while Bob (40) is not, which confirms the age
		// changed too.
		assertEquals(Arrays.asList("Eve", "Anna"), select("where age<35 order by id"));
	}

	@Test
	public void deleteWithAndWithoutClause() throws RemoteException {
		// Equality on name removes only Ann, so Anna stays.
		assertTrue(sql.goDelete(new QueryAttribut(false, new String[]{"name"}, TABLE, "Ann")));
		assertEquals(Arrays.asList("Bob", "Anna"), select("order by id"));
		assertTrue(sql.goDelete(new QueryAttribut(false, null, TABLE)));
		// An empty tail on an empty table yields an empty list, not null.
		assertEquals(Arrays.asList(), select(""));
	}

	@Test
	public void selectWithEqualsLikeAndUnknownColumn() throws RemoteException {
		String[] name={"name"};
		assertEquals(Arrays.asList("Ann"), names(sql.goSelectWith(new SelectClauseAttribut(name, new String[]{"Ann"}, new boolean[]{false}, TABLE))));
		SelectClauseAttribut like=new SelectClauseAttribut(name, new String[]{"nn"}, new boolean[]{true}, TABLE);
		like.setExtraQuery("order by age");
		// A like flag matches "nn" inside both Ann and Anna, and order by age puts Anna (25)
		// first.
		assertEquals(Arrays.asList("Anna", "Ann"), names(sql.goSelectWith(like)));
		like.setExtraQuery("order by nope");
		assertNull(sql.goSelectWith(like));
		try {
			// An unknown condition column throws IllegalArgumentException, which RMI rethrows to
			// the caller unchanged.
			sql.goSelectWith(new SelectClauseAttribut(new String[]{"nope"}, new String[]{"x"}, new boolean[]{false}, TABLE));
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Unknown column: nope", e.getMessage());
		}
	}

	/**
	 * Remote callback type, so the server can invoke refresh on the client by name.
	 */
	public interface Refreshable extends Remote{
		void refresh(ArrayList<Object> list) throws RemoteException;
	}

	/**
	 * Static because the lambda cannot modify a captured local variable.
	 */
	static int refreshed;

	@Test
	public void refreshCallsNamedMethodAndFailsForMissingOne() throws RemoteException {
		Refreshable client=list->refreshed++;
		// Exporting on an anonymous port turns the lambda into a remote object, so the server
		// calls back into this JVM through a stub.
		UnicastRemoteObject.exportObject(client, 0);
		writing.refreshTableContainer(client, "refresh");
		assertThrows(RemoteException.class, ()->writing.refreshTableContainer(client, "missing"));
		// Only the first call reached refresh. The call with the missing name surfaced as a
		// RemoteException instead.
		assertEquals(1, refreshed);
	}

	@Test
	public void queryMakerRefusesUnknownTableAndSkipsAutoIncrementKey() throws RemoteException {
		// Built directly rather than through the registry, because QueryMakerEvent is not remote.
		QueryMakerImpl maker=new QueryMakerImpl();
		// With auto_increment true the id column is skipped, so the two values map to name and
		// age. The leading space is part of the expected text.
		assertEquals(" insert into "+TABLE+" (name,age) values (?,?)", maker.makeInsertQuery(new QueryAttribut(true, null, TABLE, "Ann", 30)));
		// Set covers name and age, and the clause adds where name=?, so the last value Ann feeds
		// the where.
		assertEquals(" update "+TABLE+" set  name=?, age=? where name=?", maker.makeUpdateQuery(new QueryAttribut(true, new String[]{"name"}, TABLE, "Ann", 30, "Ann")));
		try {
			// An unknown table name is rejected with an IllegalArgumentException that names it.
			maker.makeSelectQuery(new QueryAttribut(false, null, "nope"));
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Unknown table: nope", e.getMessage());
		}
	}
}
