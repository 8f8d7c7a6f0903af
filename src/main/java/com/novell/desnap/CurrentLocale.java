package com.novell.desnap;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * CurrentLocale is a class that provides locale information to the system.  ResourceBundles
 * are initialized depending on the locale.
 */

public class CurrentLocale
{
   private Locale[] aval_Locale = new Locale[]{
      new Locale("", ""), new Locale("", ""), new Locale("", ""),
      new Locale("", ""), new Locale("", ""), new Locale("", "")};
   private Locale curr_Locale = null;
   public String str_Locale = new String();
   static final int supp_Lang = 6;

   // Constructor
   public CurrentLocale(Locale loc)
   {
      curr_Locale = loc;
      if (curr_Locale.getLanguage().compareTo("") != 0)
         str_Locale = (new StringTokenizer(curr_Locale.toString(), "_", false)).nextToken();
   }

   // Get the currently supported locale
   public Locale RetLocale()
   {
      if (str_Locale.compareTo("") != 0)
      {
         for (int LocaleIdx = 1; LocaleIdx < supp_Lang; LocaleIdx++)
         {
            if (str_Locale.compareTo(aval_Locale[LocaleIdx].getLanguage()) == 0)
               return aval_Locale[LocaleIdx];
         }
         return aval_Locale[0];
      }
      return aval_Locale[0];
   }
}
