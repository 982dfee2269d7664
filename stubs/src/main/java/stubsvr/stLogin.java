package stubsvr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import brisazo.ysapldata.ysadLogin;
import brisazo.ysapldata.ysadUser;
import brisazo.ysapldata.ysadexInf;

/**
 * Stand-in for the service server (not this project's code): ysapLogin checks the userid and the
 * password digest against tbyscsuser and answers the user's fields and a last time; the ysadexInf
 * then carries the user, so that later calls know who is logged in. ysapLogout answers result 0.
 * ysapAdUser inserts a user; result non-zero when the user exists.
 */
public class stLogin {

  /** result -1 unknown user, -2 wrong password, -9 database error. */
  static ysadLogin login(stSvr svr, ysadexInf inf, Object o) {
    ysadLogin req = (ysadLogin) o;
    ysadLogin resp = new ysadLogin();

    try( Connection con = svr.getConnection();
         PreparedStatement ps = con.prepareStatement(
           "SELECT division, passwd, email, section, auth, jauth, jinfo FROM tbyscsuser WHERE userid = ?") ) {
      ps.setString(1, req.getUserid());
      try( ResultSet rs = ps.executeQuery() ) {
        if( !rs.next() ) {
          resp.setResult(-1);
        } else if( !rs.getString("passwd").equals(req.getPasswd()) ) {
          resp.setResult(-2);
        } else {
          resp.setUserid(req.getUserid());
          resp.setDivision(rs.getString("division"));
          resp.setEmail(rs.getString("email"));
          resp.setSection(rs.getString("section"));
          resp.setAuth(rs.getInt("auth"));
          resp.setJauth(rs.getString("jauth"));
          resp.setJinfo(rs.getString("jinfo"));
          resp.setLtime(stSvr.now());
          inf.division = resp.getDivision();
          inf.section = resp.getSection();
          inf.userid = resp.getUserid();
          inf.auth = resp.getAuth();
          inf.jauth = resp.getJauth();
          inf.jinfo = resp.getJinfo();
        }
      }
    } catch( Exception e ) {
      resp.setResult(-9);
    }
    return(resp);
  }

  static ysadLogin logout(Object o) {
    ysadLogin resp = (ysadLogin) o;

    resp.setResult(0);
    return(resp);
  }

  /** All 8 columns of tbyscsuser; result -1 when the insert fails (the user exists). */
  static ysadUser addUser(stSvr svr, Object o) {
    ysadUser us = (ysadUser) o;

    try( Connection con = svr.getConnection();
         PreparedStatement ps = con.prepareStatement("INSERT INTO tbyscsuser VALUES (?, ?, ?, ?, ?, ?, ?, ?)") ) {
      ps.setString(1, us.getDivision());
      ps.setString(2, us.getUserid());
      ps.setString(3, us.getPasswd());
      ps.setString(4, us.getEmail());
      ps.setString(5, us.getSection());
      ps.setInt(6, us.getAuth());
      ps.setString(7, us.getJauth());
      ps.setString(8, us.getJinfo());
      ps.executeUpdate();
      us.setResult(0);
    } catch( Exception e ) {
      us.setResult(-1);
    }
    return(us);
  }
}
