/*
 * Wraps one Statement created from the Connection of a ysbsdbBase so SQL queries can be run; init
 * must return 0 before dbQuery is called.
 */
package brisazo.ysbsdbcli;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class ysbsdbAcc {

  private ysbsdbBase _db;
  private Connection _conn;
  private Statement  _statement;

  public ysbsdbAcc() {
    _db = null;
    _conn = null;
    _statement = null;
  }

  /**
   * Returns -1 when the base has no connection, -2 when no statement was made, and -9 on an
   * exception.
   */
  public int init(ysbsdbBase db) {
    int retcode=0;

    try  {
      _db = db;

      if( (_conn = _db.getConnection()) == null ) {
        retcode = -1;
      } else if( (_statement = _conn.createStatement()) == null ) {
        retcode = -2;
      }
    } catch( Exception e )  {
      retcode = -9;
      e.printStackTrace();
    }

    return retcode;
  }

  public void term() {

    _statement = null;

    _conn = null;

    _db = null;
  }

  public ResultSet dbQuery(String sql) {
    ResultSet rset;

    try {
      rset = _statement.executeQuery(sql);
    } catch( Exception e)  {
      // Any SQL error is swallowed and shows only as a null result.
      rset = null;
    }
    return rset;
  }

}
