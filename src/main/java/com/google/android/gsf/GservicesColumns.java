/*
 * Empty class whose only column names are those inherited from BaseColumns.
 */
package com.google.android.gsf;

import android.provider.BaseColumns;

public class GservicesColumns
  implements BaseColumns
{
}
