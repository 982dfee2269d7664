/*
 * Serializable holder for one row of a query result as an array of strings, null until set.
 */
package brisazo.ysbsdbcli;

import java.io.Serializable;

public class ysbsdbRow implements Serializable {
  private String[] rowData;

  public ysbsdbRow() {
    rowData = null;
  }

  public String[] getRowData() {
    return rowData;
  }

  public void setRowData(String[] str) {
    rowData = str;
  }

}
