package stubsvr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import brisazo.ysapldata.ysadexInf;
import brisazo.ysapldata.ysadrbReqd;
import brisazo.ysapldata.ysadrbResp;
import brisazo.ysapldata.ysadscReqd;
import brisazo.ysapldata.ysadscResp;

/**
 * Stand-in for the service server (not this project's code): ysapRbFunc and ysapScFunc keep the
 * job queue tbyscsrbsub and the script queue tbyscsscsub. oper 0 queues a row (status '0', the
 * next id, the user of the ysadexInf, the class of the request or else the ysadexInf's jobClass or
 * scrClass, it now) and answers its id and name, also in
 * ysadexInf.jobName; oper 3 cancels a waiting or running row (status '2', code CAN, et now),
 * result -1 when there is none. Nothing is executed: the batch host that would run the rows and
 * set their start and end times is not rebuilt. A time not yet reached is 17 zeros.
 */
public class stQueue {
  static final String noTime = "00000000000000000";
  static final String cancelCode = "CAN";

  static ysadrbResp rbFunc(stSvr svr, ysadexInf inf, Object o) {
    ysadrbReqd req = (ysadrbReqd) o;
    ysadrbResp resp = new ysadrbResp();
    String[] data = new String[req.getDataCounts()];

    for( int i = 0; i < data.length; i++ ) data[i] = req.getData(i);
    try {
      if( req.getOper() == 0 ) {
        resp.setJobid(submit(svr, inf, "tbyscsrbsub", "jobid", "JOB", req.getSvrname(), "rb1",
                             req.getJobclass() == ' ' ? inf.jobClass : req.getJobclass(),
                             req.getPgmname(), data));
        resp.setJobname(inf.jobName);
      } else if( req.getOper() == 3 ) {
        resp.setResult(cancel(svr, "tbyscsrbsub", "jobid", req.getSvrname(), req.getJobid()));
      } else {
        resp.setResult(-1);
      }
    } catch( Exception e ) {
      resp.setResult(-9);
    }
    return(resp);
  }

  static ysadscResp scFunc(stSvr svr, ysadexInf inf, Object o) {
    ysadscReqd req = (ysadscReqd) o;
    ysadscResp resp = new ysadscResp();
    String[] data = new String[req.getDataCounts()];

    for( int i = 0; i < data.length; i++ ) data[i] = req.getData(i);
    try {
      if( req.getOper() == 0 ) {
        resp.setScrid(submit(svr, inf, "tbyscsscsub", "scrid", "SCR", req.getSvrname(), "sc1",
                             req.getScrclass() == ' ' ? inf.scrClass : req.getScrclass(),
                             req.getScrfile(), data));
        resp.setScrname(inf.jobName);
      } else if( req.getOper() == 3 ) {
        resp.setResult(cancel(svr, "tbyscsscsub", "scrid", req.getSvrname(), req.getScrid()));
      } else {
        resp.setResult(-1);
      }
    } catch( Exception e ) {
      resp.setResult(-9);
    }
    return(resp);
  }

  /** Inserts a waiting row; pgm holds the program or script file followed by the data. */
  private static synchronized int submit(stSvr svr, ysadexInf inf, String table, String idcol,
      String prefix, String svrname, String defsvr, char cls, String pgm, String[] data) throws Exception {
    StringBuilder cmd = new StringBuilder( pgm == null ? "" : pgm );
    int id = 0;
    String name = null;

    for( String d : data ) {
      if( d != null ) cmd.append(' ').append(d);
    }
    try( Connection con = svr.getConnection() ) {
      try( Statement st = con.createStatement();
           ResultSet rs = st.executeQuery("SELECT COALESCE(MAX(" + idcol + "), 0) + 1 FROM " + table) ) {
        rs.next();
        id = rs.getInt(1);
        name = String.format("%s%05d", prefix, id);
      }
      try( PreparedStatement ps = con.prepareStatement("INSERT INTO " + table
             + " VALUES (?, ?, '0', '0', ?, ?, ?, ?, ?, ?, '', ?, ?, ?)") ) {
        ps.setInt(1, id);
        ps.setString(2, svrname == null ? defsvr : svrname);
        ps.setString(3, inf.division == null ? "" : inf.division);
        ps.setString(4, inf.section == null ? "" : inf.section);
        ps.setString(5, inf.userid == null ? "" : inf.userid);
        ps.setString(6, String.valueOf(cls));
        ps.setString(7, name);
        ps.setString(8, cmd.toString().trim());
        ps.setString(9, stSvr.now());
        ps.setString(10, noTime);
        ps.setString(11, noTime);
        ps.executeUpdate();
      }
    }
    inf.jobName = name;
    return(id);
  }

  /** Ends a waiting or running row (of that server when one is named); -1 when there is none. */
  private static int cancel(stSvr svr, String table, String idcol, String svrname, int id) throws Exception {
    String sql = "UPDATE " + table + " SET status='2', code=?, et=? WHERE " + idcol + "=? AND status<>'2'";

    try( Connection con = svr.getConnection();
         PreparedStatement ps = con.prepareStatement( svrname == null ? sql : sql + " AND svrname=?" ) ) {
      ps.setString(1, cancelCode);
      ps.setString(2, stSvr.now());
      ps.setInt(3, id);
      if( svrname != null ) ps.setString(4, svrname);
      return( ps.executeUpdate() == 1 ? 0 : -1 );
    }
  }
}
