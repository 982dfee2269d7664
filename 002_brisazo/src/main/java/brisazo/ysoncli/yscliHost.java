/*
 * Plain holder of public fields for one host: name, port number, entry number, counter, an
 * ysadlbData and a name string.
 */
package brisazo.ysoncli;

import brisazo.ysapldata.ysadlbData;

public class yscliHost {
  public String           hostName = null;
  public ysadlbData       lbdata = null;
  public int              portNo = 0;
  public int              hostEntry = 0;
  public long             counter = 0;
  public String           exName = null;
}
