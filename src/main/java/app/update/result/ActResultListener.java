/*
 * Callback that receives the result code and the data Intent for one dispatched activity result.
 */
package app.update.result;

import android.content.Intent;

public interface ActResultListener
{
	void onActResult(int resultCode, Intent data);
}
