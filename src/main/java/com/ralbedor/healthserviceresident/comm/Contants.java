/*
 * Holds the backend addresses and fixed strings the client reads: a server host, two fixed contact
 * ids, header texts, two assignable settings, and the APIURL enum of request paths. Each APIURL
 * constant stores only a path relative to the host, often with a template in braces such as {uid}
 * or {id}. getUrl puts SERVER_HOST in front of that path and leaves the braces for callers to
 * fill. SERVER_HOST is read once, when Contants is first initialized, so every URL built
 * afterwards uses that one host. The static getValue lookup maps a constant's name back to its
 * path and returns its input unchanged when no name matches.
 */
package com.ralbedor.healthserviceresident.comm;

/**
 * 
* @ClassName: Contants 
* @Description: url路径配置
 */
public class Contants {

	// 是否联网  demo数据
	public static final boolean isOnline = true;

	/**
	 * 服务器主机 http主地址
	 */
	public static final String SERVER_HOST = getHost();
	/**
	 * SERVER_HOST is assigned from this call during class initialization. The system property must
	 * therefore be set before any code first touches Contants or APIURL; setting it later leaves
	 * SERVER_HOST unchanged. Because the value comes from a method call, it is not a compile-time
	 * constant, so other classes read it at run time instead of copying it when they are compiled.
	 */
	public final static String getHost() {
		// The host carries an explicit port and no trailing slash, because every path in APIURL
		// supplies its own leading "/". The system property healthservice.host points it at
		// another server, for example the backend stand-in on this machine.
		return System.getProperty("healthservice.host", "https://api.resident-health.example:9026");
	}
	//健康管家几个固定的用户id
	public static final String HEALTH_ADVANCE_CONTACT_ID = "#$*&_health_advance_contact_id_&*$#";
	/**
	 * Like the id above, this is a compile-time String constant, so the Java compiler copies its
	 * text into every class that reads it. After changing the literal, those classes must be
	 * rebuilt or they keep the old text.
	 */
	public static final String SYSTEM_NOTION_CONTACT_ID = "#$*&_system_notion_contact_id_&*$#";
	//http头部信息
	public static final String CONTENT_TYPE = "Content-Type";
	/**
	 * Holds the literal text Bear exactly as spelled. Any header name or prefix built from this
	 * field carries that spelling, and a compile-time constant is copied into readers as described
	 * above.
	 */
	public static final String BEAR_HEADER = "Bear";

	//腾讯API
	public static String CHANNEL_NAME = "platform";
	/**
	 * Unlike the constants above, CHANNEL_NAME and TENCENT_KEY are not final. Any code can
	 * reassign them at run time, and every later reader sees the latest value rather than a copy
	 * made at compile time.
	 */
	public static String TENCENT_KEY = "YOUR_TENCENT_APP_ID";

	// URL---后台地址

	public enum APIURL
	{
		/**
		 * 此枚举里的接口，就是在Api文档中请求的接口，对应SERVER_HOST的值
		 */
		/**
		 * APPInit 初始化信息接口(post)
		 *
		 */
		INIT("/api/Accounts/Register"),
		/**
		 * Signin 本程序进行初始化的用户登录的接口(post)
		 *
		 */
		SIGNIN("/api/Accounts/Signin"),
		/**
		 * 好人家登录接口(Post)
		 */
		LOGIN_BY_ID("/api/Accounts/LoginById"),
		/**
		 * 电视端登录接口(Post)
		 */
		POST_TV_TVCOMMITLOGIN("/api/TV/TVCommitLogin"),
		//发送好人家登录验证码接口(get)
		GET_ACCOUNTS_SENDCODEFROMFAMILY("/api/Accounts/SendCodeFromFamily?uid={uid}"),
		//好人家登录接口
		GET_ACCOUNTS_LOGINFROMFAMILY("/api/Accounts/LoginFromFamily"),
		/**
		 * LOGOUT 登出接口(post)
		 *
		 */
		LOGOUT("/api/Accounts/Logout"),
		/**
		 * Set Password 设置用户的密码
		 *
		 */
		SET_PASSWORD("/api/Accounts/ChangePassword"),
		/**
		 * Both the old and the new password are placeholders in the query string of this path, not
		 * separate body fields. Whatever fills the braces must therefore escape them for use in a
		 * URL.
		 */
		POST_CHANGEOLDPASSWORD("/api/Accounts/ChangeOldPassword?oldPassword={oldPassword}&newPassword={newPassword}"),
		/**
		 * 修改手机号接口(post)
		 *
		 */
		ChangeMobile("/api/Accounts/ChangeMobile"),
		/**
		 * 修改身份信息接口(post)
		 *
		 */
		POST_ACCOUNTS_CHANGEIDENTITY("/api/Accounts/ChangeIdentity"),
		/**
		 * 修改地址接口(post)
		 *
		 */
		ChangeAddress("/api/Accounts/ChangeAddress?address={address}&regionId={regionId}&serviceAreaId={serviceAreaId}"),
		/**
		 * 修改用户名接口(post)
		 *
		 */
		ChangeNickName("/api/Accounts/ChangeNickName?name={name}"),
		/**
		 * 修改昵称
		 */
		ChangeNameOnly("/api/Accounts/ChangeNameOnly?name={name}"),
		/**
		 * 获取教育程度列表
		 */
		GET_LISTEDUCATIONTYPES("/api/Accounts/ListEducationTypes"),
		/**
		 * 修改教育程度
		 */
		POST_ACCOUNTS_CHANGEEDUCATION("/api/Accounts/ChangeEducation"),
		/**
		 * 获取职业列表
		 */
		GET_ACCOUNTS_LISTJOBTYPES("/api/Accounts/ListJobTypes"),
		/**
		 * 修改职业
		 */
		POST_ACCOUNTS_CHANGEJOB("/api/Accounts/ChangeJob"),
		/**
		 * 修改标签
		 */
		POST_ACCOUNTS_CHANGETAGS("/api/Accounts/ChangeTags"),
		/**
		 * 提交反馈
		 */
		CreateFeedback("/api/Accounts/CreateFeedback?content={content}"),
		/**
		 * 获取服务区域列表接口
		 *
		 */
		GET_SERVICE_AREAS("/api/Signed/ServiceAreas?regionid={regionid}"),
		/**
		 * 获取街道接口(get)
		 *
		 */
		GET_STEET("/api/Signed/GetStreetsByRegionId?regionid={regionid}"),
		/**
		 * 获取地区列表
		 */
		GET_REGIONS("/api/Signed/Regions"),
		/**
		 * 注册用户时使用POST上传本人信息
		 *
		 */
		POST_UPLOADCITIZEN("/api/Accounts/UpdateCitizen2"),
		/**
		 * 健康管家---最新消息接口
		 */
		GET_NEWS("/api/News/ListNewestArticles?count={count}"),
		//获取当前用户通讯录信息(get)
		GET_USER_INFO("/api/UserSys/LoadAccountV10"),
		//获取当前用户通讯录列表(get)
		GET_LISTCONTACTS("/api/Accounts/ListContactsV1_2"),
		//通用登录(公司账号/手机号/邮箱)(post)
		POST_USERSYS_LOGINFORCODE("/api/UserSys/LoginForCodeV2"),
		//公平账号Token重新登录(get)
		GET_USERSYS_LOGINFORTOKEN("/api/UserSys/LoginForTokenV2?userSysToken={userSysToken}"),
		//公平账号用户注册(post)
		POST_USERSYS_REGISTERUSER("/api/UserSys/RegisterUser"),
		//公平账号发送验证码(get)
		GET_USERSYS_SENDMOBILECODE("/api/UserSys/SendMobileCode?mobile={mobile}"),
		//发送验证码(get)
		GET_ACCOUNTS_SENDUSERSYSCODE("/api/Accounts/SendUserSysCode?mobile={mobile}"),
		//获取语音助手聊天记录列表
		GET_CHATS_LISTMESSAGES("/api/Chats/ListMessages?Skip={Skip}&Take={Take}"),
		//根据症状id获取症状
		GET_CHATS_LOADSYMPTOM("/api/Chats/LoadSymptom?sid={sid}"),
		//获取当前用户的中英文唤醒词(get)
		GET_CHATS_LOADWORDS("/api/Chats/LoadWords"),
		//修改当前用户的中英文唤醒词(post)
		POST_CHATS_UPDATEWORDS("/api/Chats/UpdateWords"),
		//获取我的家庭列表(get)
		GET_FAMILY_LOADFAMILIES("/api/Family/LoadFamilies"),
		//获取家庭体质(get)
		GET_FAMILY_CONSTITUTION("/api/Family/LoadFamiliesConstitution"),
		//获取当前家庭联系人信息(get)
		GET_FAMILY_GETFAMILY("/api/Family/GetFamily?f_id={f_id}"),
		//获取当前用户邀请的家庭列表(get)
		GET_FAMILY_GETMYINVITATIONS("/api/Family/GetMyInvitations"),
		//同意家庭邀请(post)
		POST_FAMILY_AGREEINVITATIONS("/api/Family/AgreeInvitations"),
		//拒绝家庭邀请(Post)
		POST_FAMILY_REFUSEINVITATION("/api/Family/RefuseInvitation"),
		//新建家庭(post)
		POST_FAMILY_CREATEFAMILY("/api/Family/CreateFamily?f_name={f_name}"),
		//发送家庭邀请消息(post)
		POST_FAMILY_INVITEONE("/api/Family/InviteOne?f_id={f_id}&mobile={mobile}&f_name={f_name}&name={name}"),
		//修改家庭联系人对家庭的备注(post)
		POST_FAMILY_CHANGEFAMILYREMARKNAME("/api/Family/ChangeFamilyRemarkName?frd_id={frd_id}&remark={remark}"),
		//离开家庭(post)
		POST_FAMILY_LEAVEFAMILY("/api/Family/LeaveFamily?f_id={f_id}"),
		//根据f_id、u_id获取我的既往史(get)
		GET_FAMILY_MEDICALHISTORT("/api/Family/MedicalHistort"),
		/**
		 * 指定时间段内获取 血压测量值:收缩压高压,舒张压低压...
		 *
		 */
		GET_DATAS_LISTBPS("/api/Datas/ListBPs?From={From}&To={To}"),
		//获取家庭指定成员的血压测量列表(get)
		GET_FAMILY_DATAS_LISTBPS("/api/Family/ListBPs?f_id={f_id}&u_id={u_id}&From={From}&To={To}"),
		/**
		 * 获取最新血压测量值:收缩压高压,舒张压低压
		 *
		 */
		GET_DATAS_LISTNEWESTBPS("/api/Datas/ListNewestBPs?Count={Count}"),
		//根据f_id、u_id、count(get)
		GET_FAMILY_DATAS_LISTNEWESTBPS("/api/Family/ListNewestBPs?f_id={f_id}&u_id={u_id}&Count={Count}"),
		/**
		 * 最新血压数据迭代加载时用的;
		 */
		GET_DATAS_LISTALLBPS("/api/Datas/ListAllBPs?Skip={Skip}&Take={Take}"),
		//根据f_id、u_id、Skip、Take(get)
		GET_FAMILY_DATAS_LISTALLBPS("/api/Family/ListAllBPs?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
		//上传血压测量数据(Post)
		POST_DATAS_UPLOADBP("/api/Datas/UploadBP"),
		/**
		 * Has no braces, so getUrl already returns the complete address for this entry.
		 */
		POST_DATAS_DELBP("/api/Datas/DelBP"),
		/**
		 * 指定时间段内获取 血糖测量仪信息:血糖值,测量时间
		 */
		GET_DATAS_LISTBSS("/api/Datas/ListBSs?From={From}&To={To}"),
		//根据f_id、u_id、From、To(get)
		GET_FAMILY_DATAS_LISTBSS("/api/Family/ListBSs?f_id={f_id}&u_id={u_id}&From={From}&To={To}"),
		/**
		 * 获取最新血糖测量值
		 *
		 */
		GET_DATAS_LISTNEWESTBSS("/api/Datas/ListNewestBSs?Count={Count}"),
		//根据f_id、u_id、Count(get)
		GET_FAMILY_DATAS_LISTNEWESTBSS("/api/Family/ListNewestBSs?f_id={f_id}&u_id={u_id}&Count={Count}"),
		/**
		 * 最新血糖值数据迭代加载时用的;
		 */
		GET_DATAS_LISTALLBSS("/api/Datas/ListAllBSs?Skip={Skip}&Take={Take}"),
		//根据f_id、u_id、Skip、Take(get)
		GET_FAMILY_DATAS_LISTALLBSS("/api/Family/ListAllBSs?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
		//上传血糖测量数据(Post)
		POST_DATAS_UPLOADBS("/api/Datas/UploadBS"),
		//删除血糖测量值(post)
		POST_DATAS_DELBS("/api/Datas/DelBS"),
		//根据flag为后面时间还是前面时间添加或减少enumic天(post)
		POST_DATAS_CHANGEBSTESTSPAN("/api/Datas/ChangeBSTestSpan"),
		/**
		 * Like the other upload entries here, it has no placeholder, and getUrl gives its final
		 * address directly.
		 */
		POST_DATAS_SUBMITHEADBANDDATA("/api/Datas/SubmitHeadbandData"),
        /**
        * 指定时间段内获取 心率测量仪信息:心率值,测量时间
        */
        GET_DATAS_LISTHEARTRATE("/api/Datas/ListHeartRate?From={From}&To={To}"),
		//（家庭成员）获取家庭成员的心率测量列表(get)
        GET_FAMILY_DATAS_LISTHEARTRATE("/api/Family/ListHeartRate?f_id={f_id}&u_id={u_id}&From={From}&To={To}"),
		//上传心率测量数据(post)
        POST_DATAS_SUBMITHEARTRATE("/api/Datas/SubmitHeartRate"),
        /**
         * 获取最新心率获取最新心率测量值
         */
        GET_DATAS_LISTNEWESTHEARTRATE("/api/Datas/ListNewestHeartRate?count={count}"),
		//家庭成员获取最新心率获取最新心率测量值(get)
        GET_FAMILY_DATAS_LISTNEWESTHEARTRATE("/api/Family/ListNewestHeartRate?f_id={f_id}&u_id={u_id}&count={count}"),
        /**
         * 最新心率数据迭代加载时用的
         */
        GET_DATAS_LISTALLHEARTRATE("/api/Datas/ListAllHeartRate?Skip={Skip}&Take={Take}"),
		//家庭成员最新心率数据迭代加载时用的(get)
		GET_FAMILY_DATAS_LISTALLHEARTRATE("/api/Family/ListAllHeartRate?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        /**
         * 指定时间段内获取 血氧测量仪信息:血氧值,测量时间
         */
        GET_DATAS_LISTBLOODOXYGEN("/api/Datas/ListBloodOxygen?From={From}&To={To}"),
		//家庭成员下获取血氧测量列表(Get)
        GET_FAMILY_DATAS_LISTBLOODOXYGEN("/api/Family/ListBloodOxygen?f_id={f_id}&u_id={u_id}&From={From}&To={To}"),
        /**
         * 获取最新血氧值
         */
        GET_DATAS_LISTNEWSETBLOODOXYGEN("/api/Datas/ListNewsetBloodOxygen?count={count}"),
		//家庭成员下获取最新的血氧值
        GET_FAMILY_DATAS_LISTNEWSETBLOODOXYGEN("/api/Family/ListNewsetBloodOxygen?f_id={f_id}&u_id={u_id}&count={count}"),
        /**
         * 最新血氧数据迭代加载时用的
         */
        GET_DATAS_LISTALLBLOODOXYGEN("/api/Datas/ListAllBloodOxygen?Skip={Skip}&Take={Take}"),
		//家庭成员最新血氧数据迭代加载时用的
        GET_FAMILY_DATAS_LISTALLBLOODOXYGEN("/api/Family/ListAllBloodOxygen?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        /**
         * 指定时间段内获取 呼吸测量仪信息:呼吸值,测量时间
         */
        GET_DATAS_LISTBREATHRATE("/api/Datas/ListBreathRate?From={From}&To={To}"),
		//家庭成员获取呼吸测量列表(Get)
        GET_FAMILY_DATAS_LISTBREATHRATE("/api/Family/ListBreathRate?f_id={f_id}&u_id={u_id}&From={From}&To={To}"),
        /**
         * 获得最新的呼吸值
         */
        GET_DATAS_LISTNEWESTBREATHRATE("/api/Datas/ListNewestBreathRate?count={count}"),
		//家庭成员获得最新的呼吸值
        GET_FAMILY_DATAS_LISTNEWESTBREATHRATE("/api/Family/ListNewestBreathRate?f_id={f_id}&u_id={u_id}&count={count}"),
        /**
         * 最新呼吸数据迭代加载时用的
         */
        GET_DATAS_LISTALLBREATHRATE("/api/Datas/ListAllBreathRate?Skip={Skip}&Take={Take}"),
		//家庭成员最新呼吸数据迭代加载时用的
		GET_FAMILY_DATAS_LISTALLBREATHRATE("/api/Family/ListAllBreathRate?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        /**
        * 指定时间段内获取 体温测量仪信息:体温值,测量时间
        */
        GET_DATAS_LISTTEMPERTURE("/api/Datas/ListTemperture?From={From}&To={To}"),
		//家庭成员获取体温测量列表(Get)
		GET_FAMILY_DATAS_LISTTEMPERTURE("/api/Family/ListTemperture?f_id={f_id}&u_id={u_id}&From={From}&To={To}"),
        /**
         * 获取当前用户的最新体温值
         */
        GET_DATAS_LISTNEWESTTEMPERTURE("/api/Datas/ListNewestTemperture?count={count}"),
		//家庭成员获取最新用户的最新体温值
		GET_FAMILY_DATAS_LISTNEWESTTEMPERTURE("/api/Family/ListNewestTemperture?f_id={f_id}&u_id={u_id}&count={count}"),
        /**
         * 最新体温数据迭代加载时用的
         */
        GET_DATAS_LISTALLTEMPERTURE("/api/Datas/ListAllTemperture?Skip={Skip}&Take={Take}"),
		//家庭成员最新体温数据迭代加载时用的
		GET_FAMILY_DATAS_LISTALLTEMPERTURE("/api/Family/ListAllTemperture?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
        /**
         * 指定时间段内获取 心音测量仪信息:心音值,测量时间
         */
        GET_DATAS_LISTHEARTSPECTRUM("/api/Datas/ListHeartSpectrum?From={From}&To={To}"),
		//家庭成员获取心音测量列表(Get)
		GET_FAMILY_DATAS_LLISTHEARTSPECTRUM("/api/Family/ListHeartSpectrum?f_id={f_id}&u_id={u_id}&From={From}&To={To}"),
		/**
         * 获取最新心音值返回:心音值,测量时间
         */
        GET_DATAS_LISTNEWESTHEARTSPECTRUM("/api/Datas/ListNewestHeartSpectrum?count={count}"),
		//家庭成员获取最新的心音值返回:心音值,测量时间
		GET_FAMILY_DATAS_LISTNEWESTHEARTSPECTRUM("/api/Family/ListNewestHeartSpectrum?f_id={f_id}&u_id={u_id}&count={count}"),
        /**
         * 最新心音数据迭代加载时用的
         */
        GET_DATAS_LISTALLHEARTSPECTRUM("/api/Datas/ListAllHeartSpectrum?Skip={Skip}&Take={Take}"),
		//家庭成员最新心音数据迭代加载时用的
		GET_FAMILY_DATAS_LISTALLHEARTSPECTRUM("/api/Family/ListAllHeartSpectrum?f_id={f_id}&u_id={u_id}&Skip={Skip}&Take={Take}"),
		//血压测量仪上传数据(post)
		POST_DATAS_LISTDEVICEBP("/api/Datas/ListDeviceBPs"),
		//心率测量仪上传数据(post)
		POST_DATAS_LISTDEVICEHEARTRATE("/api/Datas/ListDeviceHeartRate"),
		//体温测量仪上传数据(post)
		POST_DATAS_LISTDEVICETEMPETURE("/api/Datas/ListDeviceTempeture"),
		//获取当前用户的既往史（多条）(get)
		GET_HEALTH_DOCMENT("/api/Datas/MedicalHistort"),
		//获取当前用户的最新评估结果(get)
		GET_HEALTH_GETLASTRST("/api/Datas/GetLastRst"),
		//获取所有的标签信息
		GET_DATAS_ALLTAGS("/api/Datas/ALLTags"),
		/**
		 * Sits under the News path, apart from the other health entries grouped under Datas. The
		 * path decides the target on the server, not the constant's name.
		 */
		GET_HEALTH_NOTICE("/api/News/GetNewsUrl"),
		//获取对应的症状资料(get)
		GET_SYMPTOM_FORM("/api/Chats/LoadSymptom"),
		//上传并提交症状资料(post)
		POST_SYMPTOM_FORM("/api/Chats/UploadSymptom"),
		/**
		 * 根据doc_id得到医生对应的服务分组信息
		 * doc_id:医生的医生ID号
		 */
		GET_SIGNED_GETDOCGROUPINFO("/api/Signed/GetDocGroupInfo?doc_id={doc_id}"),
		//获取服务分组列表分(get)
		GET_SIGNED_GETSERVICEGROUPSBYSTREETID("/api/Signed/GetServiceGroupsByStreetId"),
        /**
         * 获取所有服务的分组信息
         */
		GET_SIGNED_GETSERVICEGROUPS("/api/Signed/GetAllServiceGroups"),
		//根据分组ID获取分组下医生信息(post)
		POST_SIGNED_LISTDOCTORS("/api/Signed/ListDoctorsByServiceGroupId?groupId={groupId}"),
		//根据医生ID获取分组和医生信息(post)
		POST_SIGNED_LISTDOCTORS_DOCID("/api/Signed/ListDoctorAndGroupByDocId?doc_id={doc_id}"),
		//可供用户选择的分组和医生列表信息
		GET_SIGNED_LISTDOCTORSANDGROUPINFOBYGROUPID("/api/Signed/ListDoctorsAndGroupInfoByGroupId?groupId={groupId}"),
        /**
         *  用户取消正式申请
         */
        POST_SIGNED_CANCELAPPLICATION("/api/Signed/CancelApplicationNew?app_sid={app_sid}"),
        /**
         *  获得当前用户可以使用的服务包的列表
         */
        POST_SIGNED_LISTUSEDSERVICE("/api/Signed/ListUsedServiceItemTemplates"),
		//获取用户自己提交的所有申请关联的分组和医生信息(post)
		POST_SIGNED_LOADUSERAPPLICATION("/api/Signed/LoadUserApplicationsNew"),
		/**
		 * 判断当前城市下服务包的医保是否打开，如果打开则显示结果各种信息供申请使用
		 */
        GET_SOCIALPAY_GETSOCIALPAYMENT("/api/SocialPay/GetSocialPayment"),
		/**
		 * Has no placeholder, so the address is complete once getUrl adds the host.
		 */
		POST_SOCIALPAY_SUBMITSOCIALPAY("/api/SocialPay/SubmitSocialPay"),
        /**
         * 给支付宝下单的信息(get)
         */
        GET_ACCOUNTS_SENDPAYCODE("/api/Accounts/SendPayCode"),
        /**
         * 异步评价回访(post)
         */
        POST_FOLLOWUP_RATEFOLLOWUP("/api/FollowUp/RateFollowUp"),
        /**
         * 获取当前用户的回访列表
         */
        GET_FOLLOWUP_GETFOLLOWUPSBYUID("/api/FollowUp/GetFollowupsByUID"),
        /**
         * 获得已完成回访信息的明细
         */
        GET_FOLLOWUP_GETFOLLOWUPBYID("/api/FollowUp/GetFollowupByID/{id}"),
		/**
		 * 获取问诊表单地址
		 */
		GET_MEDICAL_FORM_URL("/api/Chats/GetInquiryForm"),
		/**
		 * The space before the parenthesis is legal Java. The constant is still named exactly
		 * GET_LASTEST_VERSION_FNFO, and getValue("GET_LASTEST_VERSION_FNFO") returns its path.
		 */
		GET_LASTEST_VERSION_FNFO	("/api/Extra/GetAPKVersion"),
		/**
		 * This is a separate server path from GetAPKVersion above, although both sit under Extra.
		 */
		GET_EXTRA_LOADAPPVERSION("/api/Extra/LoadAPPVersion"),
		/**
		 * Has no query part, so the host plus this path is the whole request address.
		 */
		GET_LOAD_DICTIONARY("/api/Datas/LoadDictionaryMeta"),
		/**
		 * Unlike GET_SERVICE_AREAS, which takes {regionid}, this path carries no parameter.
		 */
		GET_SERVICE_AREA_LIST("/api/Datas/ListAllServiceAreas"),

		/**
		 *     绑定支付宝接口
		 */
		POST_ZFB_VERIFICATIONBYALI("/api/Accounts/VerificationByAli"),
		/**
		 * 	根据手机号码发送验证码接口
		 */
		POST_SENDMOBILECODE("/api/Accounts/SendMobileCodeForHealth"),
		/**
		 * 	绑定好人家接口
		 */
		POST_VERIFICATIONBYHEALTH("/api/Accounts/VerificationByHealth"),
		/**
		 * 获取所有预约科室
		 */
		POST_REGISTER_GETALLPREDEPARTMENT("/api/Register/GetAllPreDepartment"),
		/**
		 * 根据科室查询专家信息
		 */
		POST_REGISTER_SEARCHPROFICIENTINFO("/api/Register/SearchProficientInfo"),
		/**
		 * 查询号源(专家)
		 */
		POST_REGISTER_SEARCHSCHEDUAL("/api/Register/SearchSchedual"),
		/**
		 * 查询号源(专家号源详情)
		 */
		POST_REGISTER_SEARCHSCHEDUALDETIA("/api/Register/SearchSchedualDetia"),
		/**
		 * 添加预约挂号申请
		 */
		POST_REGISTER_ADDREGAPPLY("/api/Register/AddRegApply"),
		/**
		 * 取消预约挂号申请
		 */
		POST_REGISTER_CANCELREGAPPLY("/api/Register/CancelRegApply?regId={regId}&remark={remark}&applyId={applyId}"),
		/**
		 * 获取所有门诊科室
		 */
		POST_REGISTER_GETALLCLINICDEPARTMENT("/api/Register/GetAllClinicDepartment"),
		/**
		 * 获取所有门诊医生
		 */
		POST_REGISTER_GETREGCLINIC("/api/Register/GetRegClinic"),
		/**
		 * 查询号源(门诊)
		 */
		POST_REGISTER_SEARCHNORMALPLAN("/api/Register/SearchNormalPlan"),
		/**
		 * 查询号源明细(门诊)
		 */
		POST_REGISTER_GETPLANINFO("/api/Register/GetPlanInfo"),
		/**
		 * 添加门诊挂号申请
		 */
		POST_REGISTER_ADDNORMALREGAPPLY("/api/Register/AddNormalRegApply"),
		/**
		 * 取消门诊挂号申请
		 */
		POST_REGISTER_CANCELNORMALREGAPPLY("/api/Register/CancelNormalRegApply?regId={regId}&remark={remark}&applyId={applyId}"),
		/**
		 * 获取挂号申请
		 */
		POST_REGISTER_GETREGISTERRECORD("/api/Register/GetRegisterRecord"),
		/**
		 * 医院挂号测试接口
		 */
		POST_REGISTER_CHECKHOSID_RMYYTEST("/api/Register/CheckHosID_RMYY?name={name}&type={type}&num={num}"),
		/**获取有号源的医院列表*/
		GET_HOSPITALS_NEW("/api/RegisterNew/ListHospitals"),
		/**转发接口：得到所有的科室信息*/
		GET_HOSPITALREGISTERV1_2_GETALLDEPTS("/api/HospitalRegisterV1_2/GetAllDepts_Source"),
		/**转发接口：得到一级科室下的所有二级科室*/
		POST_HOSPITALREGISTERV1_2_GETDOCTORS("/api/HospitalRegisterV1_2/GetDoctors_Source"),
		/**转发接口：查询指定二级科室下的排班*/
		POST_HOSPITALREGISTERV1_2_LOADSCHEDULE("/api/HospitalRegisterV1_2/LoadSchedule_Source"),
		/**转发接口：获取指定日期,指定二级科室下所有可预约时间段的排班信息*/
		POST_HOSPITALREGISTERV1_2_LOADSCHEDULESUBPERIOD("/api/HospitalRegisterV1_2/LoadScheduleSubPeriod_Source"),
		/**转发接口：显示从国家后台服务器加载的城市列表*/
		GET_HOSPITALREGISTERV1_2_LISTHOSPITALS("/api/HospitalRegisterV1_2/ListHospitals"),
		/**创建挂号信息*/
		POST_HOSPITALREGISTERV1_2_CREATEAPPIONTMENT("/api/HospitalRegisterV1_2/CreateAppiontment_Source"),
		/**取消预约信息*/
		POST_HOSPITALREGISTERV1_2_CANCLEAPPIONTMENT("/api/HospitalRegisterV1_2/CancleAppiontment"),
		/**提交病人信息*/
		POST_HOSPITALREGISTERV1_2_COMMITPERSONCONTENT("/api/HospitalRegisterV1_2/CommitPersonContent"),
		/**读取健康档案*/
		POST_HOSPITALREGISTERV1_2_LOADPERSONCONTENT("/api/HospitalRegisterV1_2/LoadPersonContent?lastTime="),
		/**获取当前用户的挂号记录(带分页的)*/
		GET_HOSPITALREGISTERV1_2_GetRegisterRecordForPage("/api/HospitalRegisterV1_2/GetRegisterRecordForPage?page={page}&row={row}"),
		/**根据挂号记录id获取当前挂号明细*/
		GET_HOSPITALREGISTERV1_2_LoadRegisterRecordById("/api/HospitalRegisterV1_2/LoadRegisterRecordById?recordId={recordId}"),
		/**根据名称加载医院*/
		POST_HOSPITALREGISTERV1_2_LOADHOSPITALBYNAME("/api/HospitalRegisterV1_2/LoadHospitalByName?name={name}"),
		/**
		 * 最新活动
 		 */
		GET_LISTACTIVITY("/api/Datas/ListActivity?num={num}"),


        /**
         * Has no placeholder. The next entry, under the same AnalysisResult path, takes two.
         */
        GET_ALL_ANALYSISINDEX("/api/AnalysisResult/GetAllAnalysisIndexForApp"),
		/**
		 * Both {standname} and {code} must be filled before the request. getUrl alone would send
		 * the braces as literal text.
		 */
		GET_ANALYSISRSTURL("/api/AnalysisResult/GetAnalysisRstUrlForApp?standname={standname}&code={code}"),
		/**
		 *  自建方案提交申请
		 */
		POST_CREATECUSTOM("/api/Activity/CreateCustom"),
		/**
		 * 删除自建方案
		 */
		POST_SDELETECUSTOM("/api/Activity/DeleteCustom"),
		/**
		 * 	获取用户已建方案
		 */
		GET_LISTARTICLEMAINCLASSBYCITIZENID("/api/Activity/ListArticleMainClassByCitizenId"),
		/**
		 * Lists main classes with no parameter. Child classes are fetched by the next entry, which
		 * takes an id.
		 */
		GET_LISTARTICLEMAINCLASS("/api/Activity/ListArticleMainClass"),
		/**
		 * Here {id} sits inside the path itself, not in the query, so it is replaced within the
		 * path segment. For example, id 7 gives /api/Activity/ListArticleChildClass/7.
		 */
		GET_LISTARTICLECHILDCLASS("/api/Activity/ListArticleChildClass/{id}"),
		/**
		 * Paged by {page} and {num}, and filtered by {MainId}. The placeholder names keep the
		 * capitals shown.
		 */
		GET_LISTARTICLEBYMAINID("/api/Activity/ListArticleBYMainId?MainId={MainId}&page={page}&num={num}"),
		/**
		 * Mirrors the entry above but filters by {ChildId} instead of {MainId}.
		 */
		GET_LISTARTICLEBYCHILDID("/api/Activity/ListArticleBYChildId?ChildId={ChildId}&page={page}&num={num}"),
		/**
		 * Needs both an article id and a class id. The next entry looks up an article by its id
		 * alone.
		 */
		GET_LOADARTICLE("/api/Activity/LoadArticle?articleId={articleId}&classId={classId}"),
		/**
		 * Only {articleId} is required here.
		 */
		GET_LOADARTICLEBYID("/api/Activity/LoadArticleById?articleId={articleId}"),
		/**
		 * Has no placeholder, so getUrl returns its full address as is.
		 */
		GET_UPDATECUSTOM("/api/Activity/UpdateCustom"),
		/**
		* 根据关键字搜索文章列表
		*/
		GET_LISTARTICLEBYTITLE("/api/Activity/ListArticleByTitle?title={title}&Page={Page}&num={num}"),
		/**
		 * 得到最新的血压血糖数据
		 */
		GET_NEWESTBPANDBS("/api/Datas/GetNewestBPAndBS?count={count}"),
		/**
		 * Takes a single {num}, while the next entry pages with two values.
		 */
		GET_LISTCITIZENDISCOUNT("/api/Activity/ListCitizenDiscount?num={num}"),
		/**
		 * Its placeholders are spelled Page and Row, while other entries use page and num. Any
		 * substitution keyed by name has to follow each entry's own spelling.
		 */
		GET_LISTCITIZENDISCOUNTBYPAGEROW("/api/Activity/ListCitizenDiscountByPageRow?Page={Page}&Row={Row}"),

		/**
		 * 获取app默认图or广告
		 */
		GET_APP_STARTIMG("/api/AppData/GetAppStartImg"),

		/**
		 *       得到系统时间
		 */
		GET_GETSYSTIME("/api/RegisterNew/GetSysTime"),
		/**
		 * 得到服务包下的合约服务列表
		 */
		GET_LISTSERVICEPRICE("/api/SignedAgreement/ListServicePriceItems"),
		/**
		 * 得到签约合同内容
		 */
		GET_LOADAGREEMENT_BYSINGID("/api/SignedAgreement/LoadAgreementBySignId/{id}"),
		/**
		 * 查询指定签约项目的服务价格
		 */
		GET_LISTSIGNSERVICEPRICE("/api/SignedAgreement/ListSignServicePriceItems?SingId={SingId}"),
		/**
		 * 根据机构ID得到签约合同模板
		 */
		GET_LOADAGREEMENTTEMPLATE("/api/SignedAgreement/LoadAgreementTemplateByInstitutionId/{id}"),
		/**
		 * 查看签约合同
		 */
		POST_VIEWAGREEMENT("/api/SignedAgreement/ViewAgreement"),
		/**
		 * 	根据地区ID获取所有服务提供机构的服务包信息列表
		 */
		GET_LISTHSESERVICEPACKAGEBYINSTITUIONID("/api/SignedV10/ListHSEServicePackageByInstituionId?ServerAreaId={ServerAreaId}"),

		/**
		 *家医申请服务包签约（原有签约到新增入口）
		 */
		POST_GREATEHSESIGNINFO("/api/SignedV10/CreateHSESignInfo"),

		/**
		 * 查询家庭信息根据房屋户主（带签约情况）
		 */
		POST_LOADFAMILYGROUPBYHOUSEMASTER("/api/SignFamily/LoadFamilyGroupByHousemaster?housermasterId={housermasterId}"),
		/**
		 * 获取指定服务包中的服务补单列表
		 */
		GET_HSESERVICEBAGLISTBYPACKAGEID("/api/SignedV10/HSEServiceBagListByPackageId?PackageId={PackageId}"),
		/**
		 * 根据签约ID得到所有的家庭成员信息及累计接受服务信息
		 */
		GET_LISTFAMILYMEMBERBYSIGNID("/api/SignFamily/ListFamilyMemberBySignId?signId={signId}"),

        /**
         * 创建手环设备
         */
        GET_CREATEDEVICEBRACELET("/api/Bracelet/CreateDeviceBracelet"),
        /**
         * Has no placeholder, so getUrl yields the final address.
         */
        GET_DELETEBRACELET("/api/Bracelet/DeleteBracelet"),

		/**
		 * 得到用户绑定的手环设备列表
		 */
		GET_LISTBRACELETDEVICE("/api/Bracelet/ListBraceletDevice"),

		/**
		 * 创建防走失的设置信息
		 */
		POST_CREATEBRACELETSET("/api/Bracelet/SubmitBraceletJSLSet"),

		/**
		 * 订购手环产品
		 */
		GET_BRACELET_SUBMITBRACELETORDER("/api/Bracelet/SubmitBraceletOrder"),
		/**
		 * 	加载防走失模板
		 */
		GET_LOADBRACELETSET("/api/Bracelet/LoadBraceletSet"),
		/**
		 * 获取最新的定位信息
		 */
		GET_NEWESTLOCATION("/api/Bracelet/GetNewestLoacation?deviceId={deviceId}"),
		/**
		 * 准备功能，轨迹服务
		 */
		GET_LISTLOCATIONBYTIME("/api/Bracelet/ListLocationByTime?deviceId={deviceId}&startTime={startTime}&endTime={endTime}"),
		/**
		 * The key is spelled {DeviceId} here, but {deviceId} in the two location entries above.
		 * Code that fills the braces by name must use the spelling of this entry.
		 */
		GET_LOADDEVICEONLINESTATION("/api/Bracelet/LoadBraceletDeviceOnLineStation?DeviceId={DeviceId}"),

		/**
		 * 根据sid获取当前人的申请信息（用户服务信息）
		 */
		GET_LOADUSERAPPLICATIONBYSID("/api/Signed/LoadUserApplicationBySid?sid={sid}"),

		/**
		 * 判断是否可以申请服务包，如果可以，生成签约项目，如果不可以，返回错误信息
		 */
		POST_CANSIGN("/api/SignedV10/CanSign"),

		/**
		 * 创建卡
		 */
		POST_CREATCARD("/api/HealthCard/CreatCard"),

		/**
		 * 获取当前用户所有卡内容
		 */
		POST_GETSTATICVUID("/api/HealthCard/GetStaticVUID"),
		/**
		 * 更新民族接口
		 */
		GET_UPDATENATION("/api/UserSys/UpdateNation?nation={nation}"),
		/**
		 * 结束标志
		 */
		END("end");

		/**
		 * Holds the relative path given to the constructor. It is assigned only there, so each
		 * constant keeps its path for the life of the program.
		 */
		private String value;

		/**
		 * Enum constructors can only run while the constants above are being created, once for
		 * each constant, each receiving its own path literal.
		 */
		private APIURL(String name)
		{
			// This stores the path without the host. The host is added only when getUrl is called.
			this.value = name;
		}

		/**
		 * Concatenates the host with this constant's path. The path must begin with "/" to sit
		 * directly after the host's port; END, whose value is "end", gets no separating slash.
		 */
		public String getUrl()
		{
			return SERVER_HOST + this.value;
		}

		/**
		 * Returns the relative path alone, so callers that need the host must use getUrl instead.
		 */
		public String getValue()
		{
			// Returns the same value stored by the constructor.
			return this.value;
		}

		/**
		 * Returns the constant's declared name, for example "SIGNIN". The static getValue compares
		 * its argument against this name.
		 */
		public String getCode()
		{
			// name() is the identifier as written in the enum, so renaming a constant changes what
			// getValue can find.
			return this.name();
		}

		// 根据枚举名查找接口路径，找不到时原样返回
		public static String getValue(String code)
		{
			// The input is the default result, so an unknown code comes back unchanged. A null
			// code makes every equals call false, so the method returns null.
			String name = code;
			// values() returns a new array on each call, so every lookup is a linear scan through
			// all the constants in declaration order.
			for (APIURL item : APIURL.values())
			{
				// The match is exact and case-sensitive: "LOGOUT" finds /api/Accounts/Logout, but
				// "logout" matches nothing and is returned as is.
				if (item.getCode().equals(code))
				{
					// Only the relative path is returned here, without SERVER_HOST;
					// APIURL.valueOf(code).getUrl() gives the full address.
					name = item.getValue();
					// Enum names are unique, so the first match is the only one and the scan can
					// stop.
					break;
				}
			}
			// The result is either the matching path or the original argument, and the caller
			// cannot tell which one it got.
			return name;
		}

		/**
		 * Returns the constant's name rather than its path, so string concatenation with an
		 * APIURL, such as "" + LOGOUT, gives "LOGOUT" and not a URL.
		 */
		@Override
		public String toString()
		{
			// name() is final in Enum, so this text always equals getCode().
			return this.name();
		}
	}
}
