package stubsvr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brisazo.ysapldata.ysadTblData;
import brisazo.ysapldata.ysadexInf;

/**
 * Stand-in for the service server (not this project's code): ysapdbTblAc. reqType 1 reads
 * sqlText after skipCounts rows, at most recdCounts rows (0: all), and sets last when no row
 * follows; with colAuth/colJauth (>= 0) it leaves out rows whose auth is above the logged-in
 * user's, or whose jauth has a letter that the user's jauth lacks ('*' in the user's allows all).
 * reqType 2 inserts updDatas into the table named after FROM; reqType 3 updates each row of
 * updDatas, or deletes it where delFlags holds "1", finding it by its values in rowDatas.
 * result 0, -1 on an SQL error, -2 when a row to change is not found.
 */
public class stTblAc {
  private static final Pattern fromTbl = Pattern.compile("(?i)\\bFROM\\s+([A-Za-z_][A-Za-z0-9_.]*)");

  static ysadTblData tblAccess(stSvr svr, ysadexInf inf, Object o) {
    ysadTblData data = (ysadTblData) o;

    try( Connection con = svr.getConnection() ) {
      if( data.getReqType() == 1 ) {
        data.setResult(read(con, inf, data));
      } else {
        con.setAutoCommit(false);
        int retcode = ( data.getReqType() == 2 ) ? insert(con, data) : update(con, data);
        if( retcode == 0 ) con.commit(); else con.rollback();
        data.setResult(retcode);
      }
    } catch( Exception e ) {
      data.setResult(-1);
    }
    return(data);
  }

  private static int read(Connection con, ysadexInf inf, ysadTblData data) throws Exception {
    List<String> names = new ArrayList<String>();
    List<String> sizes = new ArrayList<String>();
    List<List> rows = new ArrayList<List>();
    int skip = data.getSkipCounts();

    try( PreparedStatement ps = con.prepareStatement(data.getSqlText()); ResultSet rs = ps.executeQuery() ) {
      ResultSetMetaData md = rs.getMetaData();
      int n = md.getColumnCount();

      for( int i = 0; i < n; i++ ) {
        names.add(md.getColumnLabel(i + 1));
        sizes.add(Integer.toString(md.getColumnLabel(i + 1).getBytes().length));
      }
      data.setLast(true);
      while( rs.next() ) {
        List<String> row = new ArrayList<String>();
        for( int i = 0; i < n; i++ ) row.add(rs.getString(i + 1));
        if( !allowed(inf, data, row) ) continue;
        if( skip > 0 ) { skip--; continue; }
        if( data.getRecdCounts() > 0 && rows.size() >= data.getRecdCounts() ) {
          data.setLast(false);
          break;
        }
        for( int i = 0; i < n; i++ ) {
          int len = ( row.get(i) == null ) ? 0 : row.get(i).getBytes().length;
          if( Integer.parseInt(sizes.get(i)) < len ) sizes.set(i, Integer.toString(len));
        }
        rows.add(row);
      }
    }
    data.setClmNames(names);
    data.setClmSizes(sizes);
    data.setRowDatas(rows);
    return(0);
  }

  /** The row's auth is not above the user's, and every letter of its jauth is in the user's. */
  static boolean allowed(ysadexInf inf, ysadTblData data, List<String> row) {
    String ujauth = ( inf.jauth == null ) ? "" : inf.jauth;

    if( data.getColAuth() >= 0 && Integer.parseInt(row.get(data.getColAuth()).trim()) > inf.auth ) return(false);
    if( data.getColJauth() >= 0 && ujauth.indexOf('*') < 0 ) {
      String jauth = row.get(data.getColJauth());
      for( int i = 0; jauth != null && i < jauth.length(); i++ ) {
        if( ujauth.indexOf(jauth.charAt(i)) < 0 ) return(false);
      }
    }
    return(true);
  }

  private static String table(ysadTblData data) {
    Matcher m = fromTbl.matcher(data.getSqlText());
    return( m.find() ? m.group(1) : null );
  }

  private static int insert(Connection con, ysadTblData data) throws Exception {
    for( List row : data.getUpdDatas() ) {
      StringBuilder sql = new StringBuilder("INSERT INTO " + table(data) + " VALUES (");
      for( int i = 0; i < row.size(); i++ ) sql.append( i == 0 ? "?" : ", ?" );
      try( PreparedStatement ps = con.prepareStatement(sql.append(")").toString()) ) {
        for( int i = 0; i < row.size(); i++ ) ps.setString(i + 1, (String) row.get(i));
        ps.executeUpdate();
      }
    }
    return(0);
  }

  private static int update(Connection con, ysadTblData data) throws Exception {
    List<String> names = data.getClmNames();
    List<List> upd = data.getUpdDatas();

    for( int r = 0; r < upd.size(); r++ ) {
      List old = data.getRowDatas().get(r);
      List row = upd.get(r);
      boolean del = data.getDelFlags() != null && "1".equals(data.getDelFlags().get(r));
      StringBuilder sql = new StringBuilder( del ? "DELETE FROM " + table(data) : "UPDATE " + table(data) + " SET " );
      int p = 1;

      for( int i = 0; !del && i < row.size(); i++ ) sql.append( i == 0 ? "" : ", " ).append(quote(names.get(i))).append(" = ?");
      for( int i = 0; i < names.size(); i++ ) {
        sql.append( i == 0 ? " WHERE " : " AND " ).append(quote(names.get(i))).append(" IS NOT DISTINCT FROM ?");
      }
      try( PreparedStatement ps = con.prepareStatement(sql.toString()) ) {
        for( int i = 0; !del && i < row.size(); i++ ) ps.setString(p++, (String) row.get(i));
        for( int i = 0; i < names.size(); i++ ) ps.setString(p++, (String) old.get(i));
        if( ps.executeUpdate() == 0 ) return(-2);
      }
    }
    return(0);
  }

  private static String quote(String name) {
    return("\"" + name.replace("\"", "\"\"") + "\"");
  }
}
