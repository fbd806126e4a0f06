package com.ralrazo.UI1.Alarm;

import com.common.android.util.io.file.FileIO;
import com.nd.calendar.almanac2.AppFolderUtils;

import java.io.File;

public class ConfigFile
{
  /**
   * Returns 0 when config.txt is missing or unreadable. Text that is not an integer makes parseInt
   * throw.
   */
  public static int getConfigInt()
  {
    int i = 0;
    String str1 = AppFolderUtils.getAppFolder() + "/" + "config.txt";
    if (new File(str1).exists())
    {
      String str2 = FileIO.readText(str1);
      if (str2 != null)
        i = Integer.parseInt(str2);
    }
    return i;
  }

  /**
   * Writes the text as given; getConfigInt later expects it to parse as an integer.
   */
  public static void saveConfigValue(String paramString)
  {
    File localFile = new File(AppFolderUtils.getAppFolder() + "/" + "config.txt");
    if (!localFile.exists())
      FileIO.createFile(localFile);
    if (localFile.exists())
    {
      try
      {
        FileIO.writeText(localFile, paramString);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
