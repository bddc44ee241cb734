// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment): a plain Activity.
package androidx.fragment.app

import android.app.Activity

open class FragmentActivity : Activity()
