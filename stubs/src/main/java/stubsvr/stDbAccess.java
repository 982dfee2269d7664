package stubsvr;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import brisazo.ysapldata.ysadDbData;
import brisazo.ysapldata.ysadcmReqd;
import brisazo.ysbsdbcli.ysbsdbAttr;
import brisazo.ysbsdbcli.ysbsdbData;
import brisazo.ysbsdbcli.ysbsdbRow;

/**
 * Stand-in for the service server (not this project's code): ysapDbAccess runs the SQL of
 * data 0 as given and answers at most value rows as strings; a statement without rows runs as
 * an update. result 0, or -1 on an SQL error.
 */
public class stDbAccess {

  static ysadDbData dbAccess(stSvr svr, Object o) {
    ysadcmReqd req = (ysadcmReqd) o;
    ysadDbData data = new ysadDbData(0);

    try( Connection con = svr.getConnection(); Statement st = con.createStatement() ) {
      if( st.execute(req.getData(0)) ) {
        ResultSet rs = st.getResultSet();
        ysbsdbData attr = new ysbsdbAttr().getDbAttr(rs);
        int n = attr.getClmCounts();

        data = new ysadDbData(n);
        data.setTableName(attr.getTableName());
        data.setClmNames(attr.getClmNames());
        data.setClmSizes(attr.getClmSizes());
        data.setClmClasses(attr.getClmClasses());
        data.setClmTypes(attr.getClmTypes());
        while( data.getDataCounts() < req.getValue() && rs.next() ) {
          String[] row = new String[n];
          ysbsdbRow dbrow = new ysbsdbRow();
          for( int i = 0; i < n; i++ ) row[i] = rs.getString(i + 1);
          dbrow.setRowData(row);
          data.setDbRow(dbrow);
          data.setDataCounts(data.getDataCounts() + 1);
        }
      }
    } catch( Exception e ) {
      data.setResult(-1);
    }
    return(data);
  }
}
