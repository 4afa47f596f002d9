/*
 * Pairs each Oracle data source flavour, plain pooled or XA, with its driver class name and the
 * matching class.
 */
package br.com.miletix.winthor.installer.components.database;

import oracle.jdbc.pool.OracleDataSource;
import oracle.jdbc.xa.client.OracleXADataSource;

public enum DatabaseVendor {
	ORACLE("oracle.jdbc.pool.OracleDataSource", OracleDataSource.class),
	
	/**
	 * This entry names the XA-capable data source, which supports distributed transactions.
	 */
	ORACLE_XA("oracle.jdbc.xa.client.OracleXADataSource", OracleXADataSource.class);
	
	private String driver;
    private Class<?> dataSource;
    
    private DatabaseVendor(String driver, Class<?> dataSource) {
		this.driver = driver;
		this.dataSource = dataSource;
	}
    
    public String getDriver() {
		return driver;
	}
    
    public Class<?> getDataSource() {
		return dataSource;
	}
}
