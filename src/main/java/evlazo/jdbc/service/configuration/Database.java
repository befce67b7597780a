/*
 * Lazily opens one JDBC connection from the url, user and password in the classpath resource
 * database.properties, then hands that same connection to every caller.
 */
package evlazo.jdbc.service.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Database{
	private static Connection connection;

	/**
	 * Synchronized so that concurrent first calls open only one connection. If opening fails, the
	 * error is logged, the field stays null and null is returned, so the next call tries again.
	 */
	public static synchronized Connection getConnection(){
		if(connection==null){
			Properties properties=new Properties();
			try(InputStream stream=Database.class.getResourceAsStream("/database.properties")){
				properties.load(stream);
				connection=DriverManager.getConnection(properties.getProperty("url"),
						properties.getProperty("user"), properties.getProperty("password"));
			} catch (IOException | SQLException ex) {
				Logger.getLogger(Database.class.getName()).log(Level.SEVERE, "Can't connect to the database", ex);
			}
		}
		return connection;
	}
}
