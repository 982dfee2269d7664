/*
 * Drives each sample page over HTTP and checks the returned HTML; for database pages it also
 * counts rows directly through the stSvr connection. fields() rebuilds a page's form submission
 * from its HTML so a test can change some fields and resend it. count() and users() turn pages and
 * table contents into numbers to compare. All tests in the class share one HTTP session, so each
 * database test first posts 送信 to set the state it relies on.
 */
package action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The five jobs of the web sample through web.xml, struts-config, the actions and the pages.
 */
public class samWebTest extends samWebBase {
  private static final String list = "SELECT * FROM tbyscsuser ORDER BY userid";

  private static int count(String page, String s) {
    // The limit -1 keeps trailing empty pieces, so pieces minus one is the number of occurrences;
    // "a<tr><td>b<tr><td>" splits into 3 pieces, giving 2.
    return(page.split(Pattern.quote(s), -1).length - 1);
  }

  private static int users(String where) throws Exception {
    try( Connection con = svr.getConnection();
         ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM tbyscsuser " + where) ) {
      rs.next();
      return(rs.getInt(1));
    }
  }

  /** The data/delt fields of a page, as a browser would send them, then the command. */
  private static String[] fields(String page, String cmdKey, String cmd, String... change) {
    List<String> kv = new ArrayList<String>();
    // Captures the name and value of each value(dataN.M) or value(deltN) input;
    // name="value(data3.1)" value="x" yields key data3.1 and value x.
    Matcher m = Pattern.compile("name=\"value\\(((?:data|delt)[0-9.]+)\\)\" value=\"([^\"]*)\"").matcher(page);
    while( m.find() ) {
      // A delt value is kept only when the page also carries that name in a hidden input; other
      // delt inputs are left out.
      if( m.group(1).startsWith("delt") && !page.contains("type=\"hidden\" name=\"value(" + m.group(1)) ) continue;
      kv.add(m.group(1));
      kv.add(m.group(2));
    }
    for( int i = 0; i + 1 < change.length; i += 2 ) {
      int k = kv.indexOf(change[i]);
      // A change overwrites the value after a key already collected or, if the key is absent,
      // appends a new pair.
      if( k < 0 ) { kv.add(change[i]); kv.add(change[i + 1]); } else kv.set(k + 1, change[i + 1]);
    }
    kv.add(cmdKey);
    kv.add(cmd);
    return(kv.toArray(new String[0]));
  }

  @Test
  public void echo() throws Exception {
    String page = post("samEcho.do", "input", "こんにちは", "counter", "3");
    assertTrue(page, page.contains("送信データ: こんにちは") && page.contains("<span id=\"counter\">3</span>"));
    // An empty input and a non-numeric counter must come back as テストデータ and 1.
    page = post("samEcho.do", "input", "", "counter", "abc");
    assertTrue(page, page.contains("送信データ: テストデータ") && page.contains("<span id=\"counter\">1</span>"));
  }

  @Test
  public void dbList() throws Exception {
    String page = post("samDbDisp.do", "sqlText", list, "sqlCmd", "送信");
    assertEquals(16, count(page, "<tr><td>"));
    assertTrue(page.contains("<td>sampleuser</td>"));
    page = post("samDbDisp.do", "sqlCmd", "次へ");
    // The second page must show every remaining row, the table total minus the 16 shown first.
    assertEquals(users("") - 16, count(page, "<tr><td>"));
    assertTrue(page.contains("<td>ysuser20</td>"));
    assertEquals(16, count(post("samDbDisp.do", "sqlCmd", "戻る"), "<tr><td>"));
    page = post("samDbDisp.do", "sqlCmd", "更新");
    assertTrue(page.contains("1行目から") && page.contains("<td>sampleuser</td>"));
    page = post("samDbDisp.do", "sqlText", "SELECT * FROM nosuch", "sqlCmd", "送信");
    // A query on a missing table must give the failure message on the page.
    assertTrue(page, page.contains("データベースの処理に失敗しました。"));
  }

  /** 戻る stops at the first row; the last page offers no 次へ. */
  @Test
  public void dbListPagingBounds() throws Exception {
    post("samDbDisp.do", "sqlText", list, "sqlCmd", "送信");
    String page = post("samDbDisp.do", "sqlCmd", "戻る");
    // On the first page 戻る stays at row 1 and still offers 次へ; one 次へ then reaches row 17, and
    // that page has no 次へ.
    assertTrue(page.contains("1行目から") && page.contains("value=\"次へ\""));
    page = post("samDbDisp.do", "sqlCmd", "次へ");
    assertTrue(page.contains("17行目から") && !page.contains("value=\"次へ\""));
  }

  @Test
  public void dbMaintenance() throws Exception {
    String page = post("samDbUpdate.do", "tblName", "tbyscsuser", "sqlCmd", "送信");
    assertEquals(14, count(page, "type=\"checkbox\""));
    // The row index of ysuser10 is read from its dataN.1 field rather than assumed, since it
    // depends on the row order of the page.
    Matcher m = Pattern.compile("value\\(data(\\d+)\\.1\\)\" value=\"ysuser10\"").matcher(page);
    assertTrue(m.find());
    int i = Integer.parseInt(m.group(1)), n = users("");
    // Changes field 7 of ysuser10's row and ticks delt for the next row; 変更 only previews, showing
    // the new value in bold and one row marked 削除.
    String[] upd = fields(page, "sqlCmd", "変更", "data" + i + ".7", "かえた", "delt" + (i + 1), "1");
    page = post("samDbUpdate.do", upd);
    assertTrue(page, page.contains("<b>かえた</b>") && count(page, "削除<input") == 1);
    // 中止 drops the preview, so neither the page nor the row count, checked against n, changes.
    page = post("samDbUpdate.do", "sqlCmd", "中止");
    assertFalse(page.contains("かえた"));
    assertEquals(n, users(""));
    // Re-posts the same changes to rebuild the preview, then sends that page's fields with 確定 to
    // commit: one row fewer and ysuser10's jinfo changed.
    page = post("samDbUpdate.do", fields(post("samDbUpdate.do", upd), "sqlCmd", "確定"));
    assertTrue(page.contains("value=\"かえた\""));
    assertEquals(n - 1, users(""));
    assertEquals(1, users("WHERE userid='ysuser10' AND jinfo='かえた'"));
  }

  /** 登録 inserts the filled rows and skips a row whose first field is empty. */
  @Test
  public void dbInsert() throws Exception {
    post("samDbUpdate.do", "tblName", "tbyscsuser", "sqlCmd", "送信");
    String page = post("samDbUpdate.do", "sqlCmd", "追加");
    assertEquals(80, count(page, "type=\"text\""));
    int n = users("");
    List<String> kv = new ArrayList<String>();
    for( int i = 0; i < 3; i++ ) {
      for( int j = 0; j < 8; j++ ) {
        kv.add("data" + i + "." + j);
        // Field 0 is 010 except in row 1, whose empty first field should make that row skipped;
        // field 5 is 2; the rest are n plus row and column, so row 0 field 1 is n01.
        kv.add(j == 0 ? (i == 1 ? "" : "010") : j == 5 ? "2" : "n" + i + j);
      }
    }
    kv.add("sqlCmd");
    kv.add("登録");
    // Row 0's field 5 is blanked, and the assertion below expects auth 0 for n01.
    kv.set(kv.indexOf("data0.5") + 1, "");
    page = post("samDbUpdate.do", kv.toArray(new String[0]));
    assertEquals(80, count(page, "type=\"text\""));
    // Rows 0 and 2 are inserted, and row 1 (userid n11) is not.
    assertEquals(n + 2, users(""));
    assertEquals(1, users("WHERE userid='n01' AND auth=0"));
    assertEquals(0, users("WHERE userid='n11'"));
  }

  @Test
  public void tablePage() throws Exception {
    String page = new String(get("samPageStart.do").body(), StandardCharsets.UTF_8);
    // samPageStart is fetched with GET and must fill 15 fields starting テストデータ-, such as data4.2
    // with テストデータ-4.2.
    assertEquals(15, count(page, "value=\"テストデータ-"));
    assertTrue(page.contains("name=\"value(data4.2)\" value=\"テストデータ-4.2\""));
    // 送信 shows the submitted values as table cells, including the one changed to 新しい値; 戻る then
    // returns to the 15-field form.
    page = post("samPage.do", fields(page, "samCmd", "送信", "data2.1", "新しい値"));
    assertTrue(page, page.contains("<td>新しい値</td>") && page.contains("<td>テストデータ-4.2</td>"));
    page = post("samPage.do", "samCmd", "戻る");
    assertEquals(15, count(page, "value=\"テストデータ-"));
  }

  @Test
  public void print() throws Exception {
    HttpResponse<byte[]> res = get("samPrPrint.do");
    // samPrPrint answers with a redirect to a PDF under /pdf/dir/name.pdf; the scheme and host are
    // stripped so get() can fetch it, and the body must begin with %PDF-.
    assertEquals(302, res.statusCode());
    String pdf = res.headers().firstValue("Location").get();
    assertTrue(pdf, pdf.matches(".*/pdf/[^/]+/[^/]+\\.pdf"));
    res = get(pdf.replaceFirst("^https?://[^/]+/", ""));
    assertTrue(new String(res.body(), 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-"));
    // With the stSvr server stopped the same request must show the error page; finally restarts
    // it, reassigning svr, so later tests and stopAll still have a server.
    svr.stop();
    try {
      String page = new String(get("samPrPrint.do").body(), StandardCharsets.UTF_8);
      assertTrue(page, page.contains("<h1>エラー</h1>"));
    } finally {
      startStandIn();
    }
  }
}
