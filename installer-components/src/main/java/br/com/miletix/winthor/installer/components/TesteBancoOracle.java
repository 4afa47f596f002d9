/*
 * Tests an Oracle login using the installer variables hostname, port, sid, dbusername and
 * dbpassword, by opening a JDBC thin connection and running a trivial query. On success it stores
 * the built URL in "dburl". The Console and Prompt overloads run the same check and show "ERRO!"
 * when it fails.
 */
package br.com.miletix.winthor.installer.components;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.handler.Prompt;
import com.izforge.izpack.panels.userinput.action.ButtonAction;
import com.izforge.izpack.util.Console;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class TesteBancoOracle extends ButtonAction {
	private final String SQL_TEST = "select 1 from dual";
	
	public TesteBancoOracle(final InstallData installData) {
		super(installData);
	}
	
    public boolean execute() {        
    	String dbHost = installData.getVariable("hostname");
    	String dbPort = installData.getVariable("port");
    	String dbService = installData.getVariable("sid");
    	String dbUser = installData.getVariable("dbusername");
    	String dbPassword = installData.getVariable("dbpassword");
    	// For example, host db1, port 1521 and sid ORCL give jdbc:oracle:thin:@db1:1521:ORCL.
    	String dbUrl = url(dbHost, dbPort, dbService);
    	
        try {
			Class.forName("oracle.jdbc.OracleDriver");
			try (Connection con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
					Statement statement = con.createStatement();) {
				statement.executeQuery(SQL_TEST).close();
				// Set only after the query succeeds, so a failed test leaves any earlier "dburl"
				// value unchanged.
				installData.setVariable("dburl", dbUrl);
				return true;
			}
		} catch (Exception ex) {
			// Any failure, including a missing driver class, a rejected login or a network error,
			// ends here and yields false.
			ex.printStackTrace();
			return false;
		}        
    }
    
    private String url(String host, String port, String service) {
        return String.format("jdbc:oracle:thin:@%s:%s:%s", host,port,service);
    }

	@Override
	public boolean execute(Console console) {
		if(!execute()) {
			console.print("ERRO!");
			return false;
		}
		return true;
	}

	@Override
	public boolean execute(Prompt prompt) {
		if(!execute()) {
			prompt.warn("ERRO!");
			return false;
		}
		return true;
	}

	
}
