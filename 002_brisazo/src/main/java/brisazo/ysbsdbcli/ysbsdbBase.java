/*
 * Owns a single JDBC Connection: init loads the driver and opens it, dbCommit and dbRollBack act
 * on it, and termProc or term end the work. Callers such as ysbsdbAcc fetch it through
 * getConnection after init returns 0.
 */
package brisazo.ysbsdbcli;

import java.sql.Connection;
import java.sql.DriverManager;

public class ysbsdbBase {
  private Connection _conn;

  public ysbsdbBase() {
    _conn = null;
  }

  public int init(
     String dbDriver
    ,String dbUrl
    ,String dbUser
    ,String dbPassword
    ,boolean flag
  ) {
    int retcode=0;

    try  {
      // Loading and instantiating the driver class lets DriverManager find it before the
      // connection is opened.
      Class.forName(dbDriver).newInstance();

      _conn = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

      // With flag false, as ysbsdbTbl passes, work stays open until dbCommit, termProc or term.
      _conn.setAutoCommit(flag);

    } catch( Exception e )  {
      System.out.println("ysbsdbBase:init() exception!!:"+e.getMessage());
      System.out.println(
          "dbDriver:"+dbDriver
        + ",dbUrl:"+dbUrl
        + ",dbUser:"+dbUser
        + ",dbPassword:****"
      );
      e.printStackTrace();
      retcode = -1;
    }
    return retcode;
  }

  public int initProc() {
    int retcode=0;

    return retcode;
  }


  public Connection getConnection() {
    return _conn;
  }

  public void dbCommit() {
    try {
      // 単一接続
      if( _conn != null ) {
        _conn.commit();
      }

    } catch( Exception e )  {
      System.out.println("ysbsdbBase:dbCommit() exception!!:"+e.getMessage());
      e.printStackTrace();
    }
  }

  public void dbRollBack() {
    try {
      // 単一接続
      if( _conn != null ) {
        _conn.rollback();
      }

    } catch( Exception e )  {
      System.out.println("ysbsdbBase:dbRollBack() exception!!:"+e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Code 0 commits and any other code rolls back; a return of -1 means there is no connection or a
   * failure occurred.
   */
  public int termProc(int code) {
    int retcode=0;

    try {
      if( _conn == null ) {
        retcode = -1;
      } else if( code == 0 ) {
        _conn.commit();
      } else {
        _conn.rollback();
      }

    } catch( Exception e )  {
      System.out.println("ysbsdbBase:termProc() exception!!:"+e.getMessage());
      e.printStackTrace();
      retcode = -1;
    }
    return retcode;
  }

  public void term() {

    try {
      // 単一接続
      if( _conn == null ) {
        return;
      } else if( !_conn.getAutoCommit() ) {
        _conn.rollback();
      }

      _conn.close();

      // Clearing the field makes a second term call return early.
      _conn = null;

    } catch( Exception e )  {
      System.out.println("ysbsdbBase:term() exception!!:"+e.getMessage());
      e.printStackTrace();
    }
  }
}
