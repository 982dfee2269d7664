/*
 * Turns a password into the lowercase hex SHA-256 digest of its UTF-8 bytes; the result is null
 * for null input or when the digest fails.
 */
package brisazo.yscommon;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * パスワード変換。SHA-256の一方向ダイジェスト(小文字16進)。
 */
public class yscmpswFunc {

  public String getPsw(String passwd) {
    StringBuilder sb = new StringBuilder();

    if( passwd == null ) return(null);
    try {
      // Each byte gives two hex digits, so the result is always 64 characters.
      for( byte b : MessageDigest.getInstance("SHA-256").digest(passwd.getBytes(StandardCharsets.UTF_8)) ) {
        sb.append(String.format("%02x", b));
      }
    }
    catch( Exception e ) {
      return(null);
    }
    return(sb.toString());
  }
}
