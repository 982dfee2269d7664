package stubsvr;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import brisazo.ysapldata.ysadexInf;
import brisazo.ysapldata.ysadprData;
import brisazo.ysapldata.ysadprReqd;
import brisazo.ysapldata.ysadprResp;
import sample1.com.samdtReqd;
import sample1.com.samdtResp;

/**
 * Stand-in for the service server (not this project's code): samonsvPdf02 makes a one-page PDF
 * form of a tbyscsuser row at prPdfDir/tranid/no.pdf and records it in tbyscsprdata;
 * ysapPrFunc answers a form's tranid and no (reqType 1) or deletes forms with their PDF files
 * (reqType 2).
 */
public class stPrint {
  private static final Object lock = new Object();

  /** reqType 1: a user code in data 0; reqType 2: the form of user data 0, its server path in data 0. */
  static samdtResp pdf02(stSvr svr, ysadexInf inf, Object o) throws Exception {
    samdtReqd req = (samdtReqd) o;
    samdtResp resp = new samdtResp(Math.max(1, req.getDataCounts()));

    resp.setRetcode(-1);
    try( Connection con = svr.getConnection() ) {
      if( req.getReqType() == 1 ) {
        String user = ( userRow(con, inf.userid) != null ) ? inf.userid : null;
        if( user == null ) {
          try( ResultSet rs = con.createStatement().executeQuery("SELECT userid FROM tbyscsuser ORDER BY userid") ) {
            if( rs.next() ) user = rs.getString(1);
          }
        }
        resp.setData(0, user);
        resp.setRetcode( user == null ? -1 : 0 );
      } else if( req.getReqType() == 2 ) {
        String[][] row = userRow(con, req.getData(0));
        if( row != null ) {
          resp.setData(0, makeForm(svr, con, row));
          resp.setRetcode(0);
        }
      }
    }
    return(resp);
  }

  /** The column names and values of a user's row, or null. */
  private static String[][] userRow(Connection con, String userid) throws Exception {
    if( userid == null ) return(null);
    try( PreparedStatement ps = con.prepareStatement("SELECT * FROM tbyscsuser WHERE userid=?") ) {
      ps.setString(1, userid);
      try( ResultSet rs = ps.executeQuery() ) {
        if( !rs.next() ) return(null);
        ResultSetMetaData md = rs.getMetaData();
        String[][] row = new String[2][md.getColumnCount()];
        for( int i = 0; i < row[0].length; i++ ) {
          row[0][i] = md.getColumnLabel(i + 1).toLowerCase();
          row[1][i] = rs.getString(i + 1);
        }
        return(row);
      }
    }
  }

  private static String makeForm(stSvr svr, Connection con, String[][] row) throws Exception {
    String sep = svr.value("svfilesep", "/");
    String pdfDir = svr.value("prpdfdir", "pdf");
    int prtid, tranid;
    int no = 1;

    synchronized( lock ) {
      try( ResultSet rs = con.createStatement().executeQuery(
             "SELECT COALESCE(MAX(prtid),0)+1, COALESCE(MAX(tranid),0)+1 FROM tbyscsprdata") ) {
        rs.next();
        prtid = rs.getInt(1);
        tranid = rs.getInt(2);
      }
      String path = pdfDir + sep + tranid + sep + no + ".pdf";
      File file = svr.file(pdfDir + sep + tranid, no + ".pdf");
      file.getParentFile().mkdirs();
      writePdf(file, row);
      try( PreparedStatement ps = con.prepareStatement(
             "INSERT INTO tbyscsprdata VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)") ) {
        Object[] v = { prtid, tranid, no, col(row, "division"), col(row, "section"), col(row, "userid"),
                       "samonsvPdf02", "A", path, "2", "7", "tbyscsuser " + col(row, "userid"),
                       Integer.parseInt(col(row, "auth")), col(row, "jauth"), stSvr.now() };
        for( int i = 0; i < v.length; i++ ) ps.setObject(i + 1, v[i]);
        ps.executeUpdate();
      }
      return(path);
    }
  }

  private static String col(String[][] row, String name) {
    for( int i = 0; i < row[0].length; i++ ) {
      if( row[0][i].equals(name) ) return(row[1][i]);
    }
    return("");
  }

  /** One page: a title, then one line "name: value" per column. */
  private static void writePdf(File file, String[][] row) throws Exception {
    try( PDDocument doc = new PDDocument() ) {
      PDPage page = new PDPage();
      doc.addPage(page);
      try( PDPageContentStream cs = new PDPageContentStream(doc, page) ) {
        cs.beginText();
        cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 16);
        cs.setLeading(18);
        cs.newLineAtOffset(60, 720);
        cs.showText("tbyscsuser");
        cs.newLine();
        cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 10);
        for( int i = 0; i < row[0].length; i++ ) {
          cs.newLine();
          cs.showText(row[0][i] + ": " + row[1][i]);
        }
        cs.endText();
      }
      doc.save(file);
    }
  }

  /** reqType 1: the tranid and no of form sprtid; 2: deletes forms sprtid..eprtid, their ids in prMsg. */
  static ysadprResp prFunc(stSvr svr, Object o) throws Exception {
    ysadprReqd req = (ysadprReqd) o;
    ysadprResp resp = new ysadprResp();
    String sep = svr.value("svfilesep", "/");
    String pdfDir = svr.value("prpdfdir", "pdf");

    try( Connection con = svr.getConnection();
         PreparedStatement ps = con.prepareStatement(
           "SELECT prtid, tranid, no FROM tbyscsprdata WHERE prtid>=? AND prtid<=? ORDER BY prtid") ) {
      ps.setInt(1, req.getSprtid());
      ps.setInt(2, ( req.getReqType() == 1 ) ? req.getSprtid() : req.getEprtid());
      try( ResultSet rs = ps.executeQuery() ) {
        while( rs.next() ) {
          if( req.getReqType() == 1 ) {
            ysadprData data = new ysadprData();
            data.setTranid(rs.getInt(2));
            data.setNo(rs.getInt(3));
            resp.addPrData(data);
          } else if( req.getReqType() == 2 ) {
            File file = svr.file(pdfDir + sep + rs.getInt(2), rs.getInt(3) + ".pdf");
            file.delete();
            file.getParentFile().delete();
            try( PreparedStatement del = con.prepareStatement("DELETE FROM tbyscsprdata WHERE prtid=?") ) {
              del.setInt(1, rs.getInt(1));
              del.executeUpdate();
            }
            resp.getPrMsg().add(Integer.toString(rs.getInt(1)));
          }
        }
      }
    }
    return(resp);
  }
}
