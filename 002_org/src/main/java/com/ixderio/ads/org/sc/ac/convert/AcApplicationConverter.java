/*
 * Converts between the application entity and its form, and builds tree nodes from application
 * forms. OneTimeConvertAllAppsToTree builds the checked tree: it sorts the granted function ids
 * once, then calls OneTimeConvertAppToTree for each application. That method's constructTree
 * recurses through the modules and marks a node checked when all of its functions are granted. The
 * simple selection tree follows the same recursion without check state and tags each function node
 * with the application id and URL. The list methods differ on empty input: some return null,
 * others an empty list.
 */
package com.ixderio.ads.org.sc.ac.convert;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.common.extmodel.base.LinkCheckTreeNode;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.org.sc.ac.web.form.AcServerForm;
import com.ixderio.ads.org.sc.common.entity.AcApplication;
import com.ixderio.ads.org.sc.common.extmodel.AppTreeNode;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * 权限管理模块应用领域对象与表现对象之间的转换类
 *
 */
public class AcApplicationConverter {
	
	/** <p>将应用表现对象转换成应用领域对象</p>
	 * 
	 * @param form
	 * 要转换的应用表现对象
	 * @param entity
	 * 转换后的应用领域对象
	 */
	public static void convertToEntity(AcApplicationForm form,AcApplication entity){
		// Copies only non-blank string fields and a non-null id, so blank form values leave the
		// entity's current values in place; servId is copied unconditionally, null included.
		if(form != null && entity != null){
			if(form.getAppId() != null){
				entity.setAppId(form.getAppId());
			}
			if(form.getAppCode() != null && form.getAppCode().trim().length() > 0){
				entity.setAppCode(form.getAppCode());
			}
			if(form.getAppName() != null && form.getAppName().trim().length() > 0){
				entity.setAppName(form.getAppName());
			}
			if(form.getAppType() != null && form.getAppType().trim().length() > 0){
				entity.setAppType(form.getAppType());
			}
			if(form.getAppUrl() != null && form.getAppUrl().trim().length() > 0){
				entity.setAppUrl(form.getAppUrl());
			}
			entity.setServId(form.getServId());
			if(form.getIsActive() != null && form.getIsActive().trim().length() > 0){
				entity.setIsActive(form.getIsActive());
			}
			if(form.getAppDesc() != null && form.getAppDesc().trim().length() > 0){
				entity.setAppDesc(form.getAppDesc());
			}
			if(form.getRemark() != null && form.getRemark().trim().length() > 0){
				entity.setRemark(form.getRemark());
			}
		}
	}
	
	/**
	 * <p>将应用领域对象转换成应用表现对象</p>
	 * 
	 * @param entity
	 * 要转换的应用领域对象
	 * @return
	 * 转换后的应用表现对象
	 */
	public static AcApplicationForm convertToForm(AcApplication entity){
		// A null entity gives null; otherwise every field is copied as is, with no blank check.
		if(entity != null){
			AcApplicationForm form = new AcApplicationForm();
			form.setAppId(entity.getAppId());
			form.setAppCode(entity.getAppCode());
			form.setAppName(entity.getAppName());
			form.setAppType(entity.getAppType());
			form.setAppUrl(entity.getAppUrl());
			form.setServId(entity.getServId());
			form.setIsActive(entity.getIsActive());
			form.setAppDesc(entity.getAppDesc());
			form.setRemark(entity.getRemark());
			return form;
		}
		return null;		
	}
	
	/**
	 * <p>将应用领域对象数组转换成应用表现对象数组</p>
	 * 
	 * @param entities
	 * 要转换的应用领域对象数组
	 * @return
	 * 转换后的应用表现对象数组 
	 */
	public static List<AcApplicationForm> convertToFormList(List<AcApplication> entities){
		// Passes null for both reference lists to the three-argument overload.
		return convertToFormList(entities, null,null);
	}
	
	/**
	 * <p>将应用领域对象数组转换成应用表现对象数组</p>
	 * @param entities
	 *		要转换的应用领域对象数组
	 * @param acServerList
	 *		转换参考的服务器信息集合(此集合中对象实例都是惟一的)
	 * @param acAppTypeList 
	 * @return
	 *		转换后的应用表现对象数组
	 */
	public static List<AcApplicationForm> convertToFormList(List<AcApplication> entities,List<AcServerForm> acServerList,List<SysCodeForm> acAppTypeList){
		// A null or empty list returns null rather than an empty list; each form then gets its
		// application-type label from acAppTypeList and its server details from acServerList
		// through OrgUtils.
		if(entities != null && entities.size() > 0){
			List<AcApplicationForm> result = new ArrayList<AcApplicationForm>();
			for(AcApplication entity : entities){
				AcApplicationForm form = convertToForm(entity);
				form.setAppTypeLabel(OrgUtils.getItemName(form.getAppType(), acAppTypeList));
				OrgUtils.setAcServerInfoToApp(form, acServerList);
				result.add(form);
			}
			return result;
		}
		return null;
	}

	/**
	 * <p>
	 * 将应用表现对象数组转换成树节点表现对象数组
	 * </p>
	 * 	
	 * @param forms
	 *            要转换的应用表现对象列表
	 * @return 			转换后的树节点表现对象列表
	 */
	public static List<AppTreeNode> convertAppToTreeNode(
			List<AcApplicationForm> forms) {
		// Unlike convertToFormList, null or empty input gives an empty list here.
		List<AppTreeNode> result = new ArrayList<AppTreeNode>();
		if (forms != null && forms.size() > 0) {
			for (AcApplicationForm app : forms) {
				result.add(AcApplicationConverter.convertAppToTreeNode(app));
			}
		}
		return result;
	}

	/**
	 * <p>
	 * 递归构造应用所属模块与功能树
	 * </p>
	 * 
	 * @param parentNode
	 *             父节点
	 * @param moduleList
	 *            父节点以下子模块集合
	 */
	private static void constructTree(LinkCheckTreeNode parentNode,
			List<AcModuleForm> moduleList, Long[] funcIds) {

		// funcIds must already be sorted ascending, because Arrays.binarySearch gives undefined
		// results on an unsorted array; OneTimeConvertAllAppsToTree sorts once before the
		// recursion. With no ids, no node is checked.
		boolean flag = false;
		if (funcIds != null && funcIds.length > 0) {
			// 二分查找必须保证数组有序，但此处是静态方法，所以不能在此处排序，若须要此处排序请在外层嵌套循环调用前将 funcIds作为参数值传入调用，
			// 不建议此处排序，否则嵌套循环中每次循环均会排序
			flag = true;
		}

		if (moduleList != null && moduleList.size() > 0) {
			LinkCheckTreeNode currentNode;
			LinkCheckTreeNode fucNode;
			int numOfFuncs; // 为当前模块节点下初始化功能节点，此变量用来记录选中功能的数量
			for (AcModuleForm currentModule : moduleList) {

				// Child lists are created lazily so that the nodes returned by the converters can
				// have children appended.
				if (parentNode.getChildren() == null) {
					parentNode.setChildren(new ArrayList<>());
				}

				currentNode = AcModuleConverter
						.convertModuleToCheckTreeNode(currentModule);

				if (currentNode.getChildren() == null) {
					currentNode.setChildren(new ArrayList<>());
				}
				// 为当前模块节点下初始化模块对应功能点树节点
				// 此变量用来记录选中功能的数量
				numOfFuncs = 0;
				// 获取当前模块下的所有功能点
				List<AcFunctionForm> functions = currentModule.getFunctions();
				// numOfFuncs counts the granted functions of this module only.
				if (functions != null && functions.size() > 0) {
					for (AcFunctionForm currentFunc : functions) {
						fucNode = AcFunctionConverter
								.convertFuncToCheckTreeNode(currentFunc);
						if (flag) {
							if (Arrays.binarySearch(funcIds,
									currentFunc.getFuncId()) >= 0) {
								fucNode.setChecked(true);
								numOfFuncs++;
							}
						}
						currentNode.getChildren().add(fucNode);
					}
				}
				// A module is checked only when it has at least one function and every one of them
				// is granted: 3 of 3 checks it, while 2 of 3 or 0 of 0 does not; child modules do
				// not affect it.
				if ((functions != null) && (numOfFuncs != 0)
						&& (numOfFuncs == functions.size())) {
					currentNode.setChecked(true);
				}
				parentNode.getChildren().add(currentNode);

				// The recursion attaches child modules under this module's node, after its
				// function nodes.
				constructTree(currentNode, currentModule.getChildren(), funcIds);
			}
		}
	}

	/**
	 * <p>
	 * 递归构造应用所属模块与功能树
	 * </p>
	 * 
	 * @param parentNode
	 *             父节点
	 * @param moduleList
	 *            父节点以下子模块集合
	 */
	private static void constructSimpleSelTree(BaseTreeNode parentNode,
			List<AcModuleForm> moduleList, Long appId, String appUrl) {
		// Same walk as constructTree but with no check state; each function node is built with the
		// application id and URL.
		if (moduleList != null && moduleList.size() > 0) {
			LinkCheckTreeNode fucNode;
			for (AcModuleForm currentModule : moduleList) {

				if (parentNode.getChildren() == null) {
					parentNode.setChildren(new ArrayList<>());
				}

				// 将模块领域对象转换成模块树节点
				BaseTreeNode currentNode = AcModuleConverter
						.convertModuleToExtTreeNode(currentModule);

				if (currentNode.getChildren() == null) {
					currentNode.setChildren(new ArrayList<>());
				}
				// 获取当前模块下的所有功能点
				List<AcFunctionForm> functions = currentModule.getFunctions();
				if (functions != null && functions.size() > 0) {

					// 为当前模块节点下初始化模块对应功能点树节点
					for (AcFunctionForm currentFunc : functions) {
						fucNode = AcFunctionConverter
								.convertFuncToCheckTreeUrlNode(currentFunc,
										appId, appUrl);
						currentNode.getChildren().add(fucNode);
					}
				}
				parentNode.getChildren().add(currentNode);

				constructSimpleSelTree(currentNode, currentModule.getChildren(),
						appId, appUrl);
			}
		}
	}

	/**
	 * <p>
	 * 一次性将包含模块、功能信息的应用对象转换成树结构，单个应用
	 * </p>
	 * 
	 * @param form
	 *            应用表现对象
	 * @return 应用树根节点
	 */
	public static LinkCheckTreeNode OneTimeConvertAppToTree(
			AcApplicationForm form, Long[] funcIds) {

		// Callers must pass funcIds sorted, as OneTimeConvertAllAppsToTree does; a null form
		// returns null.
		LinkCheckTreeNode node = null;
		if (form != null) {
			// ~应用转换为应用树节点
			node = AcApplicationConverter.convertAppToCheckTreeNode(form);

			if (form.getChildren() != null) {
				// ~构造应用树
				AcApplicationConverter.constructTree(node, form.getChildren(),
						funcIds);
			}

			// ~检测应用节点是否选中
			int numOfModules = 0;
			// Only direct module nodes are counted, and the application is checked when there is
			// at least one and all are checked; an empty child list in the form adds no nodes, so
			// the application stays unchecked.
			List<LinkCheckTreeNode> moduleNodes = node.getChildren();
			if (moduleNodes != null && moduleNodes.size() > 0) {
				for (LinkCheckTreeNode moduleNode : moduleNodes) {
					if (moduleNode.isChecked()) {
						numOfModules++;
					}
				}
				if ((numOfModules != 0) && (numOfModules == moduleNodes.size())) {
					node.setChecked(true);
				}
			}
		}
		return node;
	}

	public static BaseTreeNode OneTimeConvertAppToSimpleSelTree(
			AcApplicationForm form) {

		BaseTreeNode node = null;
		// appId and appUrl are read once and passed down to every function node in the tree.
		Long appId = form == null ? null : form.getAppId();
		String appUrl = form == null ? null : form.getAppUrl();
		if (form != null) {
			// ~应用转换为应用树节点
			node = AcApplicationConverter.convertAppToExtTreeNode(form);

			if (form.getChildren() != null) {
				// ~构造应用树
				AcApplicationConverter.constructSimpleSelTree(node,
						form.getChildren(), appId, appUrl);
			}
		}
		return node;
	}

	/**
	 * <p>
	 * 一次性将系统中所有包含模块、功能信息的应用对象转换成树结构,应用转换为应用树节点
	 * </p>
	 * 
	 * @param forms
	 *            应用表现对象列表
	 * @return 系统应用树列表
	 */
	public static List<LinkCheckTreeNode> OneTimeConvertAllAppsToTree(
			List<AcApplicationForm> forms, Long[] funcIds) {
		// Null or empty forms return null; a null form inside the list adds a null node.
		if (forms != null && forms.size() > 0) {
			if (funcIds != null && funcIds.length > 0) {
				// Sorts the caller's array in place so that the binary searches in constructTree
				// work; the caller then sees the reordered array.
				Arrays.sort(funcIds);
			}
			List<LinkCheckTreeNode> result = new ArrayList<LinkCheckTreeNode>();
			for (AcApplicationForm form : forms) {
				LinkCheckTreeNode node = OneTimeConvertAppToTree(form, funcIds);
				result.add(node);
			}
			return result;
		}
		return null;
	}

	public static List<BaseTreeNode> OneTimeConvertAllAppsToSimpleSelTree(
			List<AcApplicationForm> forms) {

		List<BaseTreeNode> result = null;
		// Null or empty input returns null.
		if (forms != null && forms.size() > 0) {
			result = new ArrayList<BaseTreeNode>();
			for (AcApplicationForm form : forms) {
				BaseTreeNode node = OneTimeConvertAppToSimpleSelTree(form);
				result.add(node);
			}
		}
		return result;
	}

	/**
	 * <p>
	 * 将模块对象列表转换成树节点表现对象数组
	 * </p>
	 * 
	 * @param forms
	 *            模块表现对象列表
	 * @return 转换后的树节点表现对象列表，类型为<code>List<AppTreeNode></code>
	 */
	public static List<AppTreeNode> convertModuleToTreeNode(
			List<AcModuleForm> forms) {
		// Returns an empty list for null or empty input.
		List<AppTreeNode> result = new ArrayList<AppTreeNode>();
		if (forms != null && forms.size() > 0) {
			for (AcModuleForm module : forms) {
				result.add(AcModuleConverter.convertModuleToTreeNode(module));
			}
		}
		return result;
	}

	/**
	 * <p>
	 * 将应用表现对象转换成应用树节点
	 * </p>
	 * 
	 * @param form
	 *            应用表现对象
	 * @return 转换后的应用树节点对象
	 */
	public static LinkCheckTreeNode convertAppToCheckTreeNode(
			AcApplicationForm form) {
		if (form != null) {
			LinkCheckTreeNode node = new LinkCheckTreeNode();
			// The id comes from AppTreeNode.getKey with the entity's simple name and the app id,
			// the same key used by the other two node builders.
			node.setId(AppTreeNode.getKey(AcApplication.class.getSimpleName(),
					form.getAppId()));
			node.setText(form.getAppName());
			node.setIconCls("icon-app");
			// The node is a leaf only when the form has no child list at all; an empty list still
			// makes a non-leaf node.
			node.setLeaf((form.getChildren() == null));
			return node;
		}
		return null;
	}

	/**
	 * Same as convertAppToCheckTreeNode, but it yields a plain node with no check state.
	 */
	public static BaseTreeNode convertAppToExtTreeNode(AcApplicationForm form) {
		if (form != null) {
			BaseTreeNode node = new BaseTreeNode();
			node.setId(AppTreeNode.getKey(AcApplication.class.getSimpleName(),
					form.getAppId()));
			node.setText(form.getAppName());
			node.setIconCls("icon-app");
			node.setLeaf((form.getChildren() == null));
			return node;
		}
		return null;
	}

	/**
	 * <p>
	 * 将应用表现对象转换成树节点表现对象
	 * </p>
	 * 
	 * @param form
	 *            应用表现对象
	 * @return 转换后的树节点表现对象
	 */
	public static AppTreeNode convertAppToTreeNode(AcApplicationForm form) {
		if (form != null) {
			AppTreeNode node = new AppTreeNode();
			node.setId(AppTreeNode.getKey(AcApplication.class.getSimpleName(),
					form.getAppId()));
			node.setText(form.getAppName());
			node.setQtip(form.getAppCode());
			node.setIconCls("icon-app");
			// Always marked non-leaf whatever its children, with the app code as its tooltip.
			node.setLeaf(false);
			return node;
		}
		return null;
	}
}
