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
    private var collegeId: Long = 0
    private var departmentId: Long = 0
    private var clickCount = 0
    private var studentClassItem: View? = null
    private var teacherClassItem: View? = null
    private var courseItem: View? = null
    private var collegeItem: View? = null
    private var professionItem: View? = null
    private val CLICK_LIMIT = 20
    private val classNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the first load in onResume, because fillUserInfo writes into the item
        // views captured here.
        initMenuItems()
        initAvatarListener()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests tagged "COMMON" on the client when this page is destroyed.
        HttpClient.getInstance().cancelByTag("COMMON")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so values changed on the screens opened from this page are fetched
        // again on return.
        loadUserInfo()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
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
        IntentNavigator.openStudentClassList(this@UserProfileActivity, classNames)
    }

    var collegeItemListener = View.OnClickListener {
        IntentNavigator.openUpdateUserInfoWithIds(this@UserProfileActivity, UpdateUserInfoActivity.UpdateType.COLLEGE, collegeId, departmentId)
    }

    var idnumberItemListener = View.OnClickListener {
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
                fillUserInfo(model)
            }

            // Only logs the failure, so the views keep whatever the last successful fill showed.
            override fun onError(call: Call?, response: Response?, e: Exception) {
                LogUtils.logErrorMessage("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25")
            }

            // A cached model is rendered as well, so fillUserInfo can run more than once per load
            // and has to tolerate repeated calls.
            override fun onCacheSuccess(model: UserInfoModel?, call: Call?) {
                super.onCacheSuccess(model, call)
                fillUserInfo(model)
            }
        })
    }

    private fun initMenuItems() {
        setTitleText(TextMeasure.getStringRes(2131755434))

        val courseView = findViewById<View>(R.id.course_item)
        ItemViewBinder.bindViewWithClickAndVisibility(courseView, 2131231108, 2131755435, 0, courseItemListener)
        courseItem = courseView

        val downloadView = findViewById<View>(R.id.download_item)
        ItemViewBinder.bindViewWithClickAndVisibility(downloadView, 2131231109, 2131755436, 0, downloadItemListener)
        downloadItem = downloadView

        val practiceView = findViewById<View>(R.id.online_practice_item)
        ItemViewBinder.bindViewWithClickAndVisibility(practiceView, 2131231112, 2131755437, 0, practiceItemListener)
        practiceItem = practiceView

        val teacherClassView = findViewById<View>(R.id.teacher_class_item)
        ItemViewBinder.bindViewWithClickAndVisibility(teacherClassView, 2131231106, 2131755462, 3, teacherClassItemListener)
        teacherClassItem = teacherClassView

        val studentClassView = findViewById<View>(R.id.student_class_item)
        ItemViewBinder.bindViewWithClickAndVisibility(studentClassView, 2131231106, 2131755452, 0, studentClassItemListener)
        studentClassItem = studentClassView

        val collegeView = findViewById<View>(R.id.college_item)
        ItemViewBinder.bindViewWithClickAndVisibility(collegeView, 2131231107, 2131755453, 0, collegeItemListener)
        collegeItem = collegeView

        val professionView = findViewById<View>(R.id.profession_item)
        // Reuses the college listener, so the profession row opens the college update screen with
        // the same two ids.
        ItemViewBinder.bindViewWithClickAndVisibility(professionView, 2131231114, 2131755457, 0, collegeItemListener)
        professionItem = professionView

        val profileIdNumberRes = if (AccountManager.isTeacher()) 2131755463 else 2131755455
        val idNumberView = findViewById<View>(R.id.idnumber_item)
        ItemViewBinder.bindViewWithClickAndVisibility(idNumberView, 2131231111, profileIdNumberRes, 0, idnumberItemListener)
        idNumberItem = idNumberView

        val emailView = findViewById<View>(R.id.email_item)
        ItemViewBinder.bindViewWithClickAndVisibility(emailView, 2131231110, 2131755454, 0, emailItemListener)
        emailItem = emailView

        val phoneView = findViewById<View>(R.id.phone_item)
        ItemViewBinder.bindViewWithClickAndVisibility(phoneView, 2131231113, 2131755456, 0, phoneItemListener)
        phoneItem = phoneView

        ItemViewBinder.bindViewWithClickAndVisibility(findViewById<View>(R.id.setting_item),
                2131231115,
                2131755444,
                3,
                settingItemListener)

        // Without a course server, both the course and the download rows are hidden.
        if (!AccountManager.checkHasCourseServer()) {
            if (courseItem != null) {
                courseItem!!.visibility = View.GONE
            }
            if (downloadItem != null) {
                downloadItem!!.visibility = View.GONE
            }
        }

        // Teachers see only the teacher class row, and everyone else sees only the student class
        // row.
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
            // Shown only when online practice is available and the user is not a teacher.
            practiceItem!!.visibility = if (AccountManager.isHavingOnlinePractice() && !AccountManager.isTeacher()) View.VISIBLE else View.GONE
        }
    }

    private fun initAvatarListener() {
        val avatar = findViewById<ImageView>(R.id.avatar)
        if (avatar != null) {
            // 长按头像达到指定次数后打开调试页
            avatar.setOnLongClickListener(object :View.OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    // Counts long presses for the life of this instance. The counter is not reset
                    // on resume.
                    clickCount++
                    if (clickCount == CLICK_LIMIT) {
                        IntentNavigator.openDebug(this@UserProfileActivity)
                        clickCount = 0
                    }
                    return true
                }

            })
        }
    }

    private fun fillUserInfo(model: UserInfoModel?) {
        // A missing model or payload leaves every view and stored value unchanged.
        if (model == null || model.data == null) {
            return
        }

        // Stored only when non-empty, so a response without a name keeps the saved name.
        if (!TextUtils.isEmpty(model.data.name)) {
            AccountManager.setUserName(model.data.name)
        }

        if (EmptyUtils.isEmptyList(model.data.classes)) {
            if (studentClassItem != null) {
                studentClassItem!!.visibility = View.GONE
            }
        } else {
            // Cleared before refilling because this runs on every resume and also for cached data,
            // and without it names would repeat.
            classNames.clear()
            for (i in 0 until model.data.classes!!.size) {
                val className = model.data.classes!![i].name
                classNames.add(className)
            }
            // For class names A and B the list prints as "[A, B]", so the title becomes the prefix
            // followed by "A, B".
            val classNamesString = classNames.toString()
            // 去掉列表 toString() 结果首尾的方括号
            val classNamesContent = classNamesString.substring(1, classNames.toString().length - 1)
            ItemViewBinder.setTitleText(studentClassItem, TextMeasure.getStringRes(2131755452) + classNamesContent)
        }

        if (findViewById<ImageView>(R.id.avatar) != null) {
            // Type 1 gets one avatar and every other type, including unknown ones, gets the other.
            if (model.data.type == 1) {
                findViewById<ImageView>(R.id.avatar).setImageResource(2131231134)
            } else {
                findViewById<ImageView>(R.id.avatar).setImageResource(2131231155)
            }
        }
        if (findViewById<TextView>(R.id.name) != null) {
            (findViewById<TextView>(R.id.name))
                    .setText(model.data.name ?: "\u672a\u586b\u5199")
            findViewById<TextView>(R.id.name).setOnClickListener(userNameListener)
        }

        // Must make the same teacher choice as initMenuItems, or the label changes once data
        // loads.
        ItemViewBinder.setTitleText(idNumberItem, TextMeasure.getStringRes(if (AccountManager.isTeacher())
            2131755463
        else
            2131755455) + if (TextUtils.isEmpty(model.data.userNumber)) "\u672a\u586b\u5199" else model.data.userNumber!!)

        ItemViewBinder.setTitleText(emailItem, TextMeasure.getStringRes(2131755454) + if (TextUtils.isEmpty(model.data.email)) "\u672a\u586b\u5199" else model.data.email)

        ItemViewBinder.setTitleText(phoneItem, TextMeasure.getStringRes(2131755456) + if (TextUtils.isEmpty(model.data.mobile)) "\u672a\u586b\u5199" else model.data.mobile)

        ItemViewBinder.setTitleText(professionItem, TextMeasure.getStringRes(2131755457) + if (TextUtils.isEmpty(model.data.departmentName)) "\u672a\u586b\u5199" else model.data.departmentName)

        ItemViewBinder.setTitleText(collegeItem, TextMeasure.getStringRes(2131755453) + if (TextUtils.isEmpty(model.data.collegeName)) "\u672a\u586b\u5199" else model.data.collegeName)

        // Both ids stay 0 until the first fill, and the listener reads them at click time, so a
        // click before data arrives passes 0.
        collegeId = model.data.collegeId
        departmentId = model.data.departmentId

        val schoolName = model.data.schoolName
        // With a null school name nothing changes. With an empty one the placeholder is shown but
        // the saved preference keeps its old value.
        if (schoolName != null) {
            if (!TextUtils.isEmpty(schoolName)) {
                val collegeName = findViewById<TextView>(R.id.college_name)
                if (collegeName != null) {
                    (findViewById<TextView>(R.id.college_name)).setText(model.data.schoolName)
                }
                PreferenceHelper2.putString2("ACCOUNT_SCHOOL_NAME", model.data.schoolName)
            } else {
                val collegeName = findViewById<TextView>(R.id.college_name)
                if (collegeName != null) {
                    (findViewById<TextView>(R.id.college_name)).setText("\u672a\u586b\u5199")
                }
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getActivityLayoutId(): Int {
        return 2131493074
    }

    override fun getStatusBarMode(): Int {
        return 2131493208
    }

    override fun onRetry() {

    }
}
