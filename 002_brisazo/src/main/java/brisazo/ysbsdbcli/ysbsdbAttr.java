/*
 * Builds a ysbsdbData from a ResultSet's metadata, holding the column names, the byte lengths of
 * those names, the Java class names, the SQL type names and the table name of the first column;
 * any error yields null.
 */
package brisazo.ysbsdbcli;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

public class ysbsdbAttr {

  /**
   * Tableへのパラメータ属性の設定.
   *
   * @param res            ResultSet
   * @return               カラム属性とテーブル名を設定したysbsdbData
   */
  public ysbsdbData getDbAttr(ResultSet res ) {
    ysbsdbData dbData = null;
    ResultSetMetaData mdata = null;

    try {
      // A null ResultSet returns null without touching metadata.
      if( res != null ) {
        mdata = res.getMetaData();

        // カラム属性のセット
        dbData = setClmAttr(res,mdata);

        if( dbData != null ) {
          dbData.setTableName(mdata.getTableName(1));
        }
      }

    } catch( Exception e )  {
      e.printStackTrace();

      System.out.println("ysbsdbAttr:setData() exception!!");
      dbData = null;
    }

    return dbData;
  }

  private ysbsdbData setClmAttr(ResultSet res,ResultSetMetaData mdata) {
    ysbsdbData dbData = null;
    int counts, i;
    String str;

    try {
      // カラム数の取得とデータのセット
      counts = mdata.getColumnCount();

      dbData = new ysbsdbData(counts);

      // The data arrays are 0-based while JDBC columns start at 1, hence i+1; for three columns,
      // slots 0..2 read columns 1..3.
      for( i = 0; i < counts; i++ ) {
        str = mdata.getColumnName(i+1);
        dbData.setClmName(i,str);
        // Size is the byte length of the column name in the platform charset, not the size of the
        // column's data.
        dbData.setClmSize(i,str.getBytes().length);

        dbData.setClmClass(i,mdata.getColumnClassName(i+1));
        dbData.setClmType(i,mdata.getColumnTypeName(i+1));
      }

    } catch( Exception e )  {
      e.printStackTrace();

      System.out.println("ysbsdbAttr:setColAttr() exception!!");
      dbData = null;
    }

    return dbData;
  }
}
