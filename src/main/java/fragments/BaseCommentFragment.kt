package fragments

import android.app.Activity
import android.content.Context
import com.talnenix.latestnews.comment.myComments.MyCommentsFragment
import components.FragmentEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.network2.StatApi
import app.network2.UserApi
import com.talnenix.latestnews.profile.newProfile.UserProfile

/**
 * Base of the profile comment lists (MyCommentsFragment): the BaseFragment life cycle under
 * the names these lists use, plus the APIs they call (the user's comments come from UserApi, a
 * delete goes to StatApi).
 */
abstract class BaseCommentFragment : BaseFragment() {

    private var injected = false

    abstract fun onHostAttached(activity: Activity)

    /** Fills the injected services from the fragment component once, before the host is attached. */
    override fun onAttach(context: Context) {
        if (!injected) {
            injected = true
            val component = FragmentComponentManager(this).generatedComponent()
            if (this is MyCommentsFragment) {
                (component as FragmentEntryPoint).injectMyComments(this)
            }
        }
        super.onAttach(context)
    }

    abstract fun setupListeners()

    abstract fun setupObservers()

    abstract override fun setupViews()

    override fun initActivity(activity: Activity) = onHostAttached(activity)

    override fun initObservers() = setupObservers()

    override fun readArguments() {}

    override fun initViews() {
        setupViews()
        setupListeners()
    }

    fun getHostContext(): Activity? = activity

    fun getUserProfile(): UserProfile? = currentUser

    fun getProfileApi(): UserApi? = userApi

    fun getCommentApi(): StatApi? = statApi
}
