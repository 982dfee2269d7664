/*
 * Result of an SQL-statement access, built by passing counts to the ysbsdbData constructor and
 * adding nothing more.
 */
package brisazo.ysapldata;

import brisazo.ysbsdbcli.ysbsdbData;

/**
 * ＳＱＬ文によるデータアクセスの結果。ysbsdbDataと同じ内容。
 */
public class ysadDbData extends ysbsdbData {
  public ysadDbData(int counts) {
    super(counts);
  }
}
