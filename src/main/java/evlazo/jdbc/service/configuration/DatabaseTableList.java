/*
 * Reads table and column names from the database metadata over the shared connection.
 * getTableNames lists the base tables of the connection's catalog. getColumnList builds on it by
 * seeding an insertion-ordered map with every table name, then appending names from a single
 * columns query over the whole catalog, keeping only columns that belong to listed tables.
 */
package evlazo.jdbc.service.configuration;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabaseTableList{

	public static String[] getTableNames(){
		ArrayList<String> tables=new ArrayList<String>();
		Connection connection=Database.getConnection();
		if(connection!=null){
			// The type filter "TABLE" leaves out views. With a null connection or an SQLException,
			// the result is empty or holds only the names read so far.
			try(ResultSet set=connection.getMetaData().getTables(connection.getCatalog(), null, "%", new String[]{"TABLE"})){
				while(set.next()){
					tables.add(set.getString("TABLE_NAME"));
				}
			} catch (SQLException ex) {
				Logger.getLogger(DatabaseTableList.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return tables.toArray(new String[0]);
	}

	public static Map<String, String[]> getColumnList(){
		Map<String, String[]> map=new LinkedHashMap<String, String[]>();
		for(String table:getTableNames()){
			map.put(table, new String[0]);
		}
		Connection connection=Database.getConnection();
		// The map is empty when there are no tables or no connection, so this check also keeps the
		// metadata call off a null connection.
		if(!map.isEmpty()){
			try(ResultSet set=connection.getMetaData().getColumns(connection.getCatalog(), null, "%", "%")){
				while(set.next()){
					String[] columns=map.get(set.getString("TABLE_NAME"));
					// Columns of unlisted tables, such as views, are dropped. Each match grows the
					// array by one element, for example [] to [id] to [id, name] to [id, name,
					// age].
					if(columns!=null){
						columns=Arrays.copyOf(columns, columns.length+1);
						columns[columns.length-1]=set.getString("COLUMN_NAME");
						map.put(set.getString("TABLE_NAME"), columns);
					}
				}
			} catch (SQLException ex) {
				Logger.getLogger(DatabaseTableList.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return map;
	}
}
