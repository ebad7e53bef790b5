/*
 * Shows the signed-in user's profile screen. It has a column of menu rows, bound once in onCreate,
 * whose visibility depends on AccountManager flags (teacher role, course server, online practice).
 * Header and row values come from user info. Every onResume calls loadUserInfo, whose callback
 * passes both cached and network results to fillUserInfo, so changes made in the update screens
 * appear when the user returns. fillUserInfo writes into the row views that initMenuItems stored
 * in fields, and it saves collegeId, departmentId and classNames for the click listeners to pass
 * on.
 */
package com.sysavan.smartmark.user.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.activity.AppActivity
import com.sysavan.smartmark.common.network.callback.JsonCallback
import com.sysavan.smartmark.user.model.UserInfoModel
import com.sysavan.smartmark.user.utils.AccountManager
import okhttp3.Call
import okhttp3.Response
import unnamed.EmptyUtils
import unnamed.HttpClient
import unnamed.IntentNavigator
import unnamed.ItemViewBinder
import unnamed.LogUtils
import unnamed.PreferenceHelper2
import unnamed.TextMeasure
import unnamed.UserApi

class UserProfileActivity : AppActivity() {
    private var idNumberItem: View? = null
    private var emailItem: View? = null
    private var phoneItem: View? = null
    private var downloadItem: View? = null
    private var practiceItem: View? = null
    /**
     * collegeId and departmentId start at 0 and hold the values from the last filled result. Both
     * the college row and the profession row pass them on, so a click before any result arrives
     * sends 0 for both.
     */
    private var collegeId: Long = 0
    private var departmentId: Long = 0
    /**
     * Counts avatar long presses toward CLICK_LIMIT. It goes back to 0 only when the limit is
     * reached, so presses add up for as long as this activity lives.
     */
    private var clickCount = 0
    private var studentClassItem: View? = null
    private var teacherClassItem: View? = null
    private var courseItem: View? = null
    private var collegeItem: View? = null
    private var professionItem: View? = null
    private val CLICK_LIMIT = 20
    /**
     * Holds the class names from the last result that had classes and is handed to the student
     * class list screen. Only the non-empty branch of fillUserInfo clears it, so a later result
     * without classes leaves the old names in place.
     */
    private val classNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initMenuItems has to run before the first loadUserInfo in onResume, because fillUserInfo
        // writes into the row views that it stores.
        initMenuItems()
        initAvatarListener()
    }


    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancelByTag("COMMON")
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one right after onCreate, so values saved
        // in the update screens show on return.
        loadUserInfo()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Resets earlier immersion bar settings and attaches the status bar to the view with id
        // statusView before applying them.
        immersionBar.reset()
                .statusBarView(findViewById<View>(R.id.statusView))
                .init()
    }


    var courseItemListener = View.OnClickListener {
        IntentNavigator.openCourseLearnHistory(this@UserProfileActivity)
    }

    var teacherClassItemListener = View.OnClickListener {
        IntentNavigator.openTeacherClassList(this@UserProfileActivity)
    }

    var studentClassItemListener = View.OnClickListener {
        // Passes the live classNames list, so the screen receives whatever the last result filled
        // in, or an empty list if no result had classes.
        IntentNavigator.openStudentClassList(this@UserProfileActivity, classNames)
    }

    var collegeItemListener = View.OnClickListener {
        // Shared by the college and profession rows, which both send the stored collegeId and
        // departmentId. These are 0 until the first result arrives.
        IntentNavigator.openUpdateUserInfoWithIds(this@UserProfileActivity, UpdateUserInfoActivity.UpdateType.COLLEGE, collegeId, departmentId)
    }

    var idnumberItemListener = View.OnClickListener {
        // The ID number, email, phone and name listeners all open the same update screen and
        // differ only in the UpdateType they pass.
        IntentNavigator.openUpdateUserInfoByType(this@UserProfileActivity, UpdateUserInfoActivity.UpdateType.ID_NUMBER)
    }

    var emailItemListener = View.OnClickListener {
        IntentNavigator.openUpdateUserInfoByType(this@UserProfileActivity, UpdateUserInfoActivity.UpdateType.EMAIL)
    }


    var phoneItemListener = View.OnClickListener {
        IntentNavigator.openUpdateUserInfoByType(this@UserProfileActivity, UpdateUserInfoActivity.UpdateType.PHONE)
    }

    var downloadItemListener = View.OnClickListener {
        IntentNavigator.openCourseDownload(this@UserProfileActivity)
    }

    var settingItemListener = View.OnClickListener {
        IntentNavigator.openSetting(this@UserProfileActivity)
    }


    var practiceItemListener = View.OnClickListener {
        IntentNavigator.openMyPractice(this@UserProfileActivity)
    }

    /**
     * 点击姓名修改姓名
     */
    var userNameListener = View.OnClickListener { IntentNavigator.openUpdateUserInfoByType(this@UserProfileActivity, UpdateUserInfoActivity.UpdateType.NAME) }

    private fun loadUserInfo() {
        UserApi.fetchUserInfo(object : JsonCallback<UserInfoModel>(UserInfoModel::class.java) {
            override fun onSuccess(model: UserInfoModel?, call: Call?, response: Response?) {
                // Both the network result and the cached one go through fillUserInfo, so one
                // request may fill the screen twice.
                fillUserInfo(model)
            }

            override fun onError(call: Call?, response: Response?, e: Exception) {
                // A failure only logs a fixed message, and the rows keep whatever they showed
                // before.
                LogUtils.logErrorMessage("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25")
            }

            override fun onCacheSuccess(model: UserInfoModel?, call: Call?) {
                super.onCacheSuccess(model, call)
                fillUserInfo(model)
            }
        })
    }

    private fun initMenuItems() {
        // Each row gets an icon, a title resource, a number and a click listener. The number is 0
        // for most rows and 3 for the teacher class and setting rows.
        setTitleText(TextMeasure.getStringRes(R.string.title_my_profile))

        val courseView = findViewById<View>(R.id.course_item)
        ItemViewBinder.bindViewWithClickAndVisibility(courseView, R.drawable.icon_my_course, R.string.tv_my_learn_history, 0, courseItemListener)
        // Row views are kept in fields so that fillUserInfo can change their titles and visibility
        // later.
        courseItem = courseView

        val downloadView = findViewById<View>(R.id.download_item)
        ItemViewBinder.bindViewWithClickAndVisibility(downloadView, R.drawable.icon_my_download, R.string.tv_my_download, 0, downloadItemListener)
        downloadItem = downloadView

        val practiceView = findViewById<View>(R.id.online_practice_item)
        ItemViewBinder.bindViewWithClickAndVisibility(practiceView, R.drawable.icon_my_online_practice, R.string.tv_my_practice, 0, practiceItemListener)
        practiceItem = practiceView

        val teacherClassView = findViewById<View>(R.id.teacher_class_item)
        ItemViewBinder.bindViewWithClickAndVisibility(teacherClassView, R.drawable.icon_my_class, R.string.tv_teacher_my_classes, 3, teacherClassItemListener)
        teacherClassItem = teacherClassView

        val studentClassView = findViewById<View>(R.id.student_class_item)
        ItemViewBinder.bindViewWithClickAndVisibility(studentClassView, R.drawable.icon_my_class, R.string.tv_profile_classes, 0, studentClassItemListener)
        studentClassItem = studentClassView

        val collegeView = findViewById<View>(R.id.college_item)
        ItemViewBinder.bindViewWithClickAndVisibility(collegeView, R.drawable.icon_my_college, R.string.tv_profile_college, 0, collegeItemListener)
        collegeItem = collegeView

        val professionView = findViewById<View>(R.id.profession_item)
        // The profession row reuses collegeItemListener, so it opens the same college update
        // screen as the college row.
        ItemViewBinder.bindViewWithClickAndVisibility(professionView, R.drawable.icon_my_profession, R.string.tv_profile_profession, 0, collegeItemListener)
        professionItem = professionView

        // The ID row title depends on role: tv_teacher_worker_id for teachers,
        // tv_profile_student_id otherwise. fillUserInfo makes the same choice again when it
        // appends the number.
        val profileIdNumberRes = if (AccountManager.isTeacher()) R.string.tv_teacher_worker_id else R.string.tv_profile_student_id
        val idNumberView = findViewById<View>(R.id.idnumber_item)
        ItemViewBinder.bindViewWithClickAndVisibility(idNumberView, R.drawable.icon_my_idnumber, profileIdNumberRes, 0, idnumberItemListener)
        idNumberItem = idNumberView

        val emailView = findViewById<View>(R.id.email_item)
        ItemViewBinder.bindViewWithClickAndVisibility(emailView, R.drawable.icon_my_email, R.string.tv_profile_email, 0, emailItemListener)
        emailItem = emailView

        val phoneView = findViewById<View>(R.id.phone_item)
        ItemViewBinder.bindViewWithClickAndVisibility(phoneView, R.drawable.icon_my_phone, R.string.tv_profile_phone, 0, phoneItemListener)
        phoneItem = phoneView

        ItemViewBinder.bindViewWithClickAndVisibility(findViewById<View>(R.id.setting_item),
                R.drawable.icon_my_setting,
                R.string.tv_my_setting,
                3,
                settingItemListener)

        // Without a course server, both the learning history row and the download row are hidden.
        if (!AccountManager.checkHasCourseServer()) {
            if (courseItem != null) {
                courseItem!!.visibility = View.GONE
            }
            if (downloadItem != null) {
                downloadItem!!.visibility = View.GONE
            }
        }

        // Teachers see only the teacher class row, and everyone else sees only the student class
        // row. fillUserInfo can still hide the student row later when a result has no classes.
        if (AccountManager.isTeacher()) {
            if (studentClassItem != null) {
                studentClassItem!!.visibility = View.GONE
            }
        } else {
            if (teacherClassItem != null) {
                teacherClassItem!!.visibility = View.GONE
            }
        }
        if (practiceItem != null) {
            // The practice row shows only for a non-teacher whose account has online practice. A
            // teacher, or a student without practice, gets GONE.
            practiceItem!!.visibility = if (AccountManager.isHavingOnlinePractice() && !AccountManager.isTeacher()) View.VISIBLE else View.GONE
        }
    }

    private fun initAvatarListener() {
        val avatar = findViewById<ImageView>(R.id.avatar)
        // The listener is set only when the layout yields an avatar view.
        if (avatar != null) {
            // 长按头像达到指定次数后打开调试页
            avatar.setOnLongClickListener(object :View.OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    clickCount++
                    if (clickCount == CLICK_LIMIT) {
                        IntentNavigator.openDebug(this@UserProfileActivity)
                        clickCount = 0
                    }
                    // Returning true consumes the long press, so it is not treated as a normal
                    // click as well.
                    return true
                }

            })
        }
    }

    private fun fillUserInfo(model: UserInfoModel?) {
        // A null model or null data leaves the screen as it was.
        if (model == null || model.data == null) {
            return
        }

        if (!TextUtils.isEmpty(model.data.name)) {
            // A non-empty name is also stored in AccountManager; an empty one leaves the stored
            // name alone.
            AccountManager.setUserName(model.data.name)
        }

        if (EmptyUtils.isEmptyList(model.data.classes)) {
            if (studentClassItem != null) {
                studentClassItem!!.visibility = View.GONE
            }
        } else {
            // The list is cleared first so that repeated loads, such as cache followed by network,
            // do not add the same names twice.
            classNames.clear()
            for (i in 0 until model.data.classes!!.size) {
                val className = model.data.classes!![i].name
                classNames.add(className)
            }
            // The list's toString gives text like "[A, B]". Cutting off the first and last
            // characters leaves "A, B", which is appended to the class row title.
            val classNamesString = classNames.toString()
            // 去掉列表 toString() 结果首尾的方括号
            val classNamesContent = classNamesString.substring(1, classNames.toString().length - 1)
            ItemViewBinder.setTitleText(studentClassItem, TextMeasure.getStringRes(R.string.tv_profile_classes) + classNamesContent)
        }

        if (findViewById<ImageView>(R.id.avatar) != null) {
            // Type 1 gets the student default avatar; any other type value gets the teacher icon.
            if (model.data.type == 1) {
                findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.icon_my_student_default)
            } else {
                findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.icon_teacher)
            }
        }
        // Only a null name is replaced by the fixed placeholder, so an empty name is shown as it
        // is. Tapping the name opens the name update screen.
        if (findViewById<TextView>(R.id.name) != null) {
            (findViewById<TextView>(R.id.name))
                    .setText(model.data.name ?: "\u672a\u586b\u5199")
            findViewById<TextView>(R.id.name).setOnClickListener(userNameListener)
        }

        // Each row title is its label resource followed by the value. When the value is null or
        // empty, the fixed placeholder follows instead, so an empty email gives label plus
        // placeholder.
        ItemViewBinder.setTitleText(idNumberItem, TextMeasure.getStringRes(if (AccountManager.isTeacher())
            R.string.tv_teacher_worker_id
        else
            R.string.tv_profile_student_id) + if (TextUtils.isEmpty(model.data.userNumber)) "\u672a\u586b\u5199" else model.data.userNumber!!)

        ItemViewBinder.setTitleText(emailItem, TextMeasure.getStringRes(R.string.tv_profile_email) + if (TextUtils.isEmpty(model.data.email)) "\u672a\u586b\u5199" else model.data.email)

        ItemViewBinder.setTitleText(phoneItem, TextMeasure.getStringRes(R.string.tv_profile_phone) + if (TextUtils.isEmpty(model.data.mobile)) "\u672a\u586b\u5199" else model.data.mobile)

        ItemViewBinder.setTitleText(professionItem, TextMeasure.getStringRes(R.string.tv_profile_profession) + if (TextUtils.isEmpty(model.data.departmentName)) "\u672a\u586b\u5199" else model.data.departmentName)

        ItemViewBinder.setTitleText(collegeItem, TextMeasure.getStringRes(R.string.tv_profile_college) + if (TextUtils.isEmpty(model.data.collegeName)) "\u672a\u586b\u5199" else model.data.collegeName)

        // Stored for the college and profession listeners, which pass both ids to the update
        // screen.
        collegeId = model.data.collegeId
        departmentId = model.data.departmentId

        val schoolName = model.data.schoolName
        // A null schoolName changes nothing. An empty one shows the placeholder and is not saved.
        // A non-empty one is shown and saved in preferences under ACCOUNT_SCHOOL_NAME.
        if (schoolName != null) {
            if (!TextUtils.isEmpty(schoolName)) {
                val collegeName = findViewById<TextView>(R.id.college_name)
                if (collegeName != null) {
                    (findViewById<TextView>(R.id.college_name)).setText(model.data.schoolName)
                }
                PreferenceHelper2.putString("ACCOUNT_SCHOOL_NAME", model.data.schoolName)
            } else {
                val collegeName = findViewById<TextView>(R.id.college_name)
                if (collegeName != null) {
                    (findViewById<TextView>(R.id.college_name)).setText("\u672a\u586b\u5199")
                }
            }
        }
    }

    override fun getContentLayoutId(): Int {
        // Returns 0; the screen's layout comes from getActivityLayoutId instead.
        return 0
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_user_profile
    }

    override fun getStatusBarMode(): Int {
        return R.layout.title_bar_user_profile
    }

    override fun onRetry() {

    }
}
