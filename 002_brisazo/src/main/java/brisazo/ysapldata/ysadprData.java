/*
 * Identifies one print output by transaction id and number, both starting at 0; the PDF path is
 * built from them.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * 帳票情報。PDFはprPdfDir/tranid/no.pdfにある。
 */
public class ysadprData implements Serializable {
  private int tranid = 0;
  private int no = 0;

  public int getTranid() { return tranid; }
  public void setTranid(int id) { tranid = id; }
  public int getNo() { return no; }
  public void setNo(int n) { no = n; }
}
