/*
 * Tests ystlSeqNo, which prints each line of a file as a tab, a three-digit zero-padded line
 * number, another tab and the line. run is a shared helper that other tests also use to call any
 * program's main and capture what it prints to standard output.
 */
package brisazo.ysontest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class ystlSeqNoTest {

  /** Calls a program's main and gives what it printed. */
  public static String run(Class<?> program, String... args) throws Exception {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    PrintStream old = System.out;
    // The finally block puts back the real System.out even when main throws, so later output is
    // not still captured.
    System.setOut(new PrintStream(buf, true, "UTF-8"));
    try {
      program.getMethod("main", String[].class).invoke(null, (Object) args);
    } finally {
      System.setOut(old);
    }
    return buf.toString("UTF-8");
  }

  @Test
  public void numbersEachLine() throws Exception {
    File f = File.createTempFile("seq", ".txt");
    StringBuilder sb = new StringBuilder();
    for (int i = 1; i <= 12; i++) sb.append("line" + i + "\n");
    Files.write(f.toPath(), sb.toString().getBytes("UTF-8"));

    // Splitting on \r?\n accepts either line ending in the captured output.
    String[] lines = run(ystlSeqNo.class, f.getPath()).split("\r?\n");
    assertEquals(12, lines.length);
    assertEquals("\t001\tline1", lines[0]);
    assertEquals("\t012\tline12", lines[11]);
  }

  @Test
  public void saysWhenNoFileOrUnreadable() throws Exception {
    assertTrue(run(ystlSeqNo.class).contains("ファイル名が指定されておりません。"));
    assertTrue(run(ystlSeqNo.class, "no/such/file.txt").contains("ystlSeqNo:invalid def-file:"));
  }
}
