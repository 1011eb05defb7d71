/*
 * Runs a three-level birth-place picker: a province list, then that province's city list, then
 * that city's district list, each a ListView filled from a string-array resource. The place text
 * passed in is split into province, city and district, and each level highlights the row whose
 * name equals the matching part, through selectedName. The resource ids come from cityArrayIds,
 * indexed by province position, and from the per-province arrays, indexed by city position.
 * showCityList and showDistrictList pick from these tables and push each shown list onto
 * listStack, which the back key unwinds one level at a time; finishWithResult joins the parts with
 * "-" and returns them under the key the input came from.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.activity.adapter.BirthplaceAdapter;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import com.brivonex.mobile.database.CommonUtils;

/**
 * 生辰地址选择
 */
public class DivinationSBirthPlaceActivity extends DivinationBaseActivity {
    // 各省份对应的市级列表资源
    int[] cityArrayIds = new int[]{
            R.array.beijin_city_item,
            R.array.tianjin_city_item,
            R.array.hebei_province_item,
            R.array.shanxi_province_item,
            R.array.innermongolia_province_item,
            R.array.liaoning_province_item,
            R.array.jilin_province_item,
            R.array.heilongjiang_province_item,
            R.array.shanghai_city_item,
            R.array.jiangsu_province_item,
            R.array.zhejiang_province_item,
            R.array.anhui_province_item,
            R.array.fujian_province_item,
            R.array.jiangxi_province_item,
            R.array.shandong_province_item,
            R.array.henan_province_item,
            R.array.hubei_province_item,
            R.array.hunan_province_item,
            R.array.guangdong_province_item,
            R.array.guangxi_province_item,
            R.array.hainan_province_item,
            R.array.chongqing_city_item,
            R.array.sichuan_province_item,
            R.array.guizhou_province_item,
            R.array.yunnan_province_item,
            R.array.tibet_province_item,
            R.array.shaanxi_province_item,
            R.array.gansu_province_item,
            R.array.qinghai_province_item,
            R.array.ningxia_province_item,
            R.array.xinjiang_province_item,
            R.array.hongkong_city_item,
            R.array.aomen_city_item,
            R.array.taiwan_city_item
    };
    /** 北京注入 */
    private int[] beijingCities = 
            new int[] { R.array.beijin_city_item };
    /** 天津市注入 */
    private int[] tianjinCities = 
            new int[] { R.array.tianjin_city_item };
    /* 河北省市级注入 */
    int[] hebeiCities = new int[] {
            R.array.shijiazhuang_city_item,
            R.array.tangshan_city_item,
            R.array.qinghuangdao_city_item,
            R.array.handan_city_item,
            R.array.xingtai_city_item,
            R.array.baoding_city_item,
            R.array.zhangjiakou_city_item,
            R.array.chengde_city_item,
            R.array.cangzhou_city_item,
            R.array.langfang_city_item,
            R.array.hengshui_city_item
    };
    /* 山西省市级注入 */
    int[] shanxiCities = new int[] {
            R.array.taiyuan_city_item,
            R.array.datong_city_item,
            R.array.yangquan_city_item,
            R.array.changzhi_city_item,
            R.array.jincheng_city_item,
            R.array.shuozhou_city_item,
            R.array.jinzhong_city_item,
            R.array.yuncheng_city_item,
            R.array.xinzhou_city_item,
            R.array.linfen_city_item,
            R.array.lvliang_city_item
    };
    /* 内蒙市级注入 */
    int[] innerMongoliaCities = new int[] {
            R.array.huhehaote_city_item,
            R.array.baotou_city_item,
            R.array.wuhai_city_item,
            R.array.chifeng_city_item,
            R.array.tongliao_city_item,
            R.array.eerduosi_city_item,
            R.array.hulunbeier_city_item,
            R.array.bayannaoer_city_item,
            R.array.wulanchabu_city_item,
            R.array.xinganmeng_city_item,
            R.array.xilinguolemeng_city_item,
            R.array.alashanmeng_city_item
    };
    /* 辽宁省市级注入 */
    int[] liaoningCities = new int[] {
            R.array.shenyang_city_item,
            R.array.dalian_city_item,
            R.array.anshan_city_item,
            R.array.wushun_city_item,
            R.array.benxi_city_item,
            R.array.dandong_city_item,
            R.array.liaoning_jinzhou_city_item,
            R.array.yingkou_city_item,
            R.array.fuxin_city_item,
            R.array.liaoyang_city_item,
            R.array.panjin_city_item,
            R.array.tieling_city_item,
            R.array.zhaoyang_city_item,
            R.array.huludao_city_item
    };
    /* 吉林市级注入 */
    int[] jilinCities = new int[] {
            R.array.changchun_city_item,
            R.array.jilin_city_item,
            R.array.siping_city_item,
            R.array.liaoyuan_city_item,
            R.array.tonghua_city_item,
            R.array.baishan_city_item,
            R.array.songyuan_city_item,
            R.array.baicheng_city_item,
            R.array.yanbian_city_item
    };
    /* 黑龙江市级注入 */
    int[] heilongjiangCities = new int[] {
            R.array.haerbing_city_item,
            R.array.qiqihaer_city_item,
            R.array.jixi_city_item,
            R.array.hegang_city_item,
            R.array.shuangyashan_city_item,
            R.array.daqing_city_item,
            R.array.heilongjiang_yichun_city_item,
            R.array.jiamusi_city_item,
            R.array.qitaihe_city_item,
            R.array.mudanjiang_city_item,
            R.array.heihe_city_item,
            R.array.suihua_city_item,
            R.array.daxinganling_city_item
    };
    /** 上海市区注入 */
    private int[] shanghaiCities = 
            new int[] { R.array.shanghai_city_item };
    /* 江苏省市级注入 */
    int[] jiangsuCities = new int[] {
            R.array.nanjing_city_item,
            R.array.wuxi_city_item,
            R.array.xuzhou_city_item,
            R.array.changzhou_city_item,
            R.array.nanjing_suzhou_city_item,
            R.array.nantong_city_item,
            R.array.lianyungang_city_item,
            R.array.huaian_city_item,
            R.array.yancheng_city_item,
            R.array.yangzhou_city_item,
            R.array.zhenjiang_city_item,
            R.array.jiangsu_taizhou_city_item,
            R.array.suqian_city_item
    };
    /* 浙江省市级注入 */
    int[] zhejiangCities = new int[] {
            R.array.hangzhou_city_item,
            R.array.ningbo_city_item,
            R.array.wenzhou_city_item,
            R.array.jiaxing_city_item,
            R.array.huzhou_city_item,
            R.array.shaoxing_city_item,
            R.array.jinhua_city_item,
            R.array.quzhou_city_item,
            R.array.zhoushan_city_item,
            R.array.zejiang_huzhou_city_item,
            R.array.lishui_city_item
    };
    /* 安徽市级注入 */
    int[] anhuiCities = new int[] {
            R.array.hefei_city_item,
            R.array.wuhu_city_item,
            R.array.bengbu_city_item,
            R.array.huainan_city_item,
            R.array.maanshan_city_item,
            R.array.huaibei_city_item,
            R.array.tongling_city_item,
            R.array.anqing_city_item,
            R.array.huangshan_city_item,
            R.array.chuzhou_city_item,
            R.array.fuyang_city_item,
            R.array.anhui_suzhou_city_item,
            R.array.luan_city_item,
            R.array.bozhou_city_item,
            R.array.chizhou_city_item,
            R.array.xuancheng_city_item
    };
    /* 福建市级注入 */
    int[] fujianCities = new int[] {
            R.array.fuzhou_city_item,
            R.array.xiamen_city_item,
            R.array.putian_city_item,
            R.array.sanming_city_item,
            R.array.quanzhou_city_item,
            R.array.zhangzhou_city_item,
            R.array.nanp_city_item,
            R.array.longyan_city_item,
            R.array.ningde_city_item
    };
    /* 江西市级注入 */
    int[] jiangxiCities = new int[] {
            R.array.nanchang_city_item,
            R.array.jingdezhen_city_item,
            R.array.pingxiang_city_item,
            R.array.jiujiang_city_item,
            R.array.xinyu_city_item,
            R.array.yingtan_city_item,
            R.array.ganzhou_city_item,
            R.array.jian_city_item,
            R.array.jiangxi_yichun_city_item,
            R.array.jiangxi_wuzhou_city_item,
            R.array.shangrao_city_item,
    };
    //山东市级
    int[] shandongCities = new int[] {
            R.array.jinan_city_item,
            R.array.qingdao_city_item,
            R.array.zibo_city_item,
            R.array.zaozhuang_city_item,
            R.array.dongying_city_item,
            R.array.yantai_city_item,
            R.array.weifang_city_item,
            R.array.jining_city_item,
            R.array.taian_city_item,
            R.array.weihai_city_item,
            R.array.rizhao_city_item,
            R.array.linyi_city_item,
            R.array.dezhou_city_item,
            R.array.liaocheng_city_item,
            R.array.binzhou_city_item,
            R.array.heze_city_item
    };
    
    /* 河南市级注入 */
    int[] henanCities = new int[] {
            R.array.zhengzhou_city_item,
            R.array.kaifeng_city_item,
            R.array.luoyang_city_item,
            R.array.pingdingshan_city_item,
            R.array.anyang_city_item,
            R.array.hebi_city_item,
            R.array.xinxiang_city_item,
            R.array.jiaozuo_city_item,
            R.array.puyang_city_item,
            R.array.xuchang_city_item,
            R.array.luohe_city_item,
            R.array.sanmenxia_city_item,
            R.array.nanyang_city_item,
            R.array.shangqiu_city_item,
            R.array.xinyang_city_item,
            R.array.zhoukou_city_item,
            R.array.zhumadian_city_item,
            R.array.henan_zhixia_city_item
    };
    /* 湖北市级注入 */
    int[] hubeiCities = new int[] {
            R.array.wuhan_city_item,
            R.array.huangshi_city_item,
            R.array.shiyan_city_item,
            R.array.yichang_city_item,
            R.array.xiangyang_city_item,
            R.array.ezhou_city_item,
            R.array.jingmen_city_item,
            R.array.xiaogan_city_item,
            R.array.jingzhou_city_item,
            R.array.huanggang_city_item,
            R.array.xianning_city_item,
            R.array.suizhou_city_item,
            R.array.enshi_city_item,
            R.array.hubei_zhixia_city_item
    };
    /* 湖南市级注入 */
    int[] hunanCities = new int[] {
            R.array.changsha_city_item,
            R.array.zhuzhou_city_item,
            R.array.xiangtan_city_item,
            R.array.hengyang_city_item,
            R.array.shaoyang_city_item,
            R.array.yueyang_city_item,
            R.array.changde_city_item,
            R.array.zhangjiajie_city_item,
            R.array.yiyang_city_item,
            R.array.hunan_bingzhou_city_item,
            R.array.yongzhou_city_item,
            R.array.huaihua_city_item,
            R.array.loudi_city_item,
            R.array.xiangxi_city_item
    };
    /* 广东市级注入 */
    int[] guangdongCities = new int[] {
            R.array.guangzhou_city_item,
            R.array.shaoguan_city_item,
            R.array.shenzhen_city_item,
            R.array.zhuhai_city_item,
            R.array.shantou_city_item,
            R.array.foshan_city_item,
            R.array.jiangmen_city_item,
            R.array.zhanjiang_city_item,
            R.array.maoming_city_item,
            R.array.zhaoqing_city_item,
            R.array.huizhou_city_item,
            R.array.meizhou_city_item,
            R.array.shanwei_city_item,
            R.array.heyuan_city_item,
            R.array.yangjiang_city_item,
            R.array.qingyuan_city_item,
            R.array.dongguan_city_item,
            R.array.zhongshan_city_item,
            R.array.chaozhou_city_item,
            R.array.jieyang_city_item,
            R.array.yunfu_city_item
    };
    /* 广西市级注入 */
    int[] guangxiCities = new int[] {
            R.array.nanning_city_item,
            R.array.liuzhou_city_item,
            R.array.guilin_city_item,
            R.array.guangxi_wuzhou_city_item,
            R.array.beihai_city_item,
            R.array.fangchenggang_city_item,
            R.array.qinzhou_city_item,
            R.array.guigang_city_item,
            R.array.yuelin_city_item,
            R.array.baise_city_item,
            R.array.hezhou_city_item,
            R.array.hechi_city_item,
            R.array.laibing_city_item,
            R.array.chuangzuo_city_item
    };
    /* 海南市级注入 */
    int[] hainanCities = new int[] {
            R.array.haikou_city_item,
            R.array.sanya_city_item,
    };
    /** 重庆市区注入 */
    private int[] chongqingCities = 
            new int[] { R.array.chongqing_city_item };
    /* 四川市级注入 */
    int[] sichuanCities = new int[] {
            R.array.chengdu_city_item,
            R.array.zigong_city_item,
            R.array.panzhihua_city_item,
            R.array.luzhou_city_item,
            R.array.deyang_city_item,
            R.array.mianyang_city_item,
            R.array.guangyuan_city_item,
            R.array.suining_city_item,
            R.array.neijiang_city_item,
            R.array.leshan_city_item,
            R.array.nanchong_city_item,
            R.array.meishan_city_item,
            R.array.yibin_city_item,
            R.array.guangan_city_item,
            R.array.dazhou_city_item,
            R.array.yaan_city_item,
            R.array.bazhong_city_item,
            R.array.ziyang_city_item,
            R.array.aba_city_item,
            R.array.ganzi_city_item,
            R.array.liangshan_city_item
    };
    /* 贵州市级注入 */
    int[] guizhouCities = new int[] {
            R.array.guiyang_city_item,
            R.array.lupanshui_city_item,
            R.array.zhunyi_city_item,
            R.array.anshun_city_item,
            R.array.tongren_city_item,
            R.array.qingxinan_city_item,
            R.array.biji_city_item,
            R.array.qingdongnan_city_item,
            R.array.qingnan_city_item,
    };
    /* 云南市级注入 */
    int[] yunnanCities = new int[] {
            R.array.kunming_city_item,
            R.array.qujing_city_item,
            R.array.yuxi_city_item,
            R.array.baoshan_city_item,
            R.array.zhaotong_city_item,
            R.array.lijiang_city_item,
            R.array.puer_city_item,
            R.array.lincang_city_item,
            R.array.chuxiong_city_item,
            R.array.honghe_city_item,
            R.array.wenshan_city_item,
            R.array.xishuangbanna_city_item,
            R.array.dali_city_item,
            R.array.dehong_city_item,
            R.array.nujiang_city_item,
            R.array.diqing_city_item
    };
    /* 西藏市级注入 */
    int[] tibetCities = new int[] {
            R.array.lasa_city_item,
            R.array.changdu_city_item,
            R.array.shannan_city_item,
            R.array.rgeze_city_item,
            R.array.naqu_city_item,
            R.array.ali_city_item,
            R.array.linzhi_city_item,
    };
    /* 陕西市级注入 */
    int[] shaanxiCities = new int[] {
            R.array.xian_city_item,
            R.array.tongchuan_city_item,
            R.array.baoji_city_item,
            R.array.xianyang_city_item,
            R.array.weinan_city_item,
            R.array.yanan_city_item,
            R.array.hanzhong_city_item,
            R.array.yulin_city_item,
            R.array.ankang_city_item,
            R.array.shangluo_city_item,
    };
    /* 甘肃市级注入 */
    int[] gansuCities = new int[] {
            R.array.lanzhou_city_item,
            R.array.jiayuguan_city_item,
            R.array.jinchang_city_item,
            R.array.baiyin_city_item,
            R.array.tianshui_city_item,
            R.array.wuwei_city_item,
            R.array.zhangyue_city_item,
            R.array.pingliang_city_item,
            R.array.jiuquan_city_item,
            R.array.qingyang_city_item,
            R.array.dingxi_city_item,
            R.array.longnan_city_item,
            R.array.linxia_city_item,
            R.array.gannan_city_item,
    };
    /* 青海市级注入 */
    int[] qinghaiCities = new int[] {
            R.array.xining_city_item,
            R.array.haidong_city_item,
            R.array.haibai_city_item,
            R.array.huangnan_city_item,
            R.array.hainan_city_item,
            R.array.guluo_city_item,
            R.array.yushu_city_item,
            R.array.haixi_city_item,
    };
    /* 宁夏市级注入 */
    int[] ningxiaCities = new int[] {
            R.array.yinchuan_city_item,
            R.array.shizuishan_city_item,
            R.array.wuzhong_city_item,
            R.array.guyuan_city_item,
            R.array.zhongwei_city_item,
    };
    /* 新疆市级注入 */
    int[] xinjiangCities = new int[] {
            R.array.wulumuqi_city_item,
            R.array.kelamayi_city_item,
            R.array.tulufan_city_item,
            R.array.hami_city_item,
            R.array.changji_city_item,
            R.array.boertala_city_item,
            R.array.bayinguoleng_city_item,
            R.array.akesu_city_item,
            R.array.kezilesu_city_item,
            R.array.kashi_city_item,
            R.array.hetian_city_item,
            R.array.yili_city_item,
            R.array.tacheng_city_item,
            R.array.aletai_city_item,
            R.array.xinjiang_zhixia_city_item
    };
    /** 香港注入 */
    private int[] hongkongCities = 
            new int[] { R.array.hongkong_city_item };
    /** 澳门注入 */
    private int[] aomenCities = 
            new int[] { R.array.aomen_city_item };
    /** 台湾注入 */
    private int[] taiwanCities = 
            new int[] { R.array.taiwan_city_item };
    
    
    
	/**
	 * The three ListViews are found once in setupViews and are reused for every province and city,
	 * so moving to another province refills cityList rather than creating a new list.
	 */
	private ListView provinceList = null;
	ListView cityList = null;
	ListView districtList = null;
	/**
	 * Each adapter is created the first time setupList runs for its level and is reused
	 * afterwards, so its listener is attached only once per level.
	 */
	private BirthplaceAdapter provinceAdapter = null;
	private BirthplaceAdapter cityAdapter = null;
	private BirthplaceAdapter districtAdapter = null;
	/**
	 * These hold the names last loaded for each level and are replaced on every setupList call for
	 * that level; they are not cleared when the user backs out.
	 */
	String[] provinceNames = null;
	String[] cityNames = null;
	String[] districtNames = null;
	
	/**
	 * This is the name the row binders compare against to decide which row to highlight.
	 * selectLevel must set it before setupList for that level, because binding happens once the
	 * adapter is filled.
	 */
	String selectedName = null;
	
	/**
	 * The ListViews in the order they were shown: index 0 is the province list, 1 the city list
	 * and 2 the district list. showCityList and showDistrictList hide entries 0 and 1 by position,
	 * and onKeyDown pops the last entry.
	 */
	List listStack = null;
	
	/**
	 * The text view id comes first and the icon id second. The same two ids are looked up directly
	 * by the bind and highlight methods, so the adapter rows must contain both.
	 */
	int[] itemViewIds = {R.id.tv_sbirthplace_content,R.id.iv_sbirthplace_icon};
	
	/**
	 * This is the raw intent extra. It stays null when the caller passes nothing, and
	 * parseBirthPlace then leaves the three parts at their defaults.
	 */
	private String birthPlaceText = null;
	
	/**
	 * province starts as "" while city and district start as null. At level 0, selectedName is
	 * therefore never null, and a row can match only if its name equals the parsed or empty
	 * province string.
	 */
	String province = "";
	String city = null;
	String district = null;
	
	/**
	 * The icon and text views of the row currently highlighted at each level. The highlight
	 * methods use them to switch the old row back to normal before marking a new one, so at most
	 * one remembered row per level keeps the accent color.
	 */
	View districtIconView = null;
	View cityIconView = null;
	View provinceIconView = null;
	
	/**
	 * Shows the parent of the visible list, such as the province name above the district list. It
	 * is updated only from onKeyDown through updateTitle.
	 */
	private TextView titleView = null;
	
	/**
	 * Copies the pre-parsed part for the given level into selectedName; a level outside 0 to 2
	 * leaves the previous value in place.
	 */
	final void selectLevel(int level){
		if(level == 0){
			selectedName = province;
		}else if(level == 1){
			selectedName = city;
		}else if(level == 2){
			selectedName = district;
		}
	}
	
	/**
	 * Loads the string array arrid into the names field for the level, then either creates that
	 * level's adapter and listener or refills the existing adapter. Either way the list is made
	 * visible and pushed onto listStack, so each call adds one back step. A level other than 0 to
	 * 2 leaves names and adapter null, and a new adapter is built with null items.
	 */
	final void setupList(ListView list,int arrid,int[] viewIds, int level){
		String[] names = null;
		
		BirthplaceAdapter adapter = null;
		
		if(level == 0){
			provinceNames = getApplicationContext().getResources().getStringArray(arrid);
			names = provinceNames;
			adapter = provinceAdapter;
		}else if(level == 1){
			cityNames = getApplicationContext().getResources().getStringArray(arrid);
			names = cityNames;
			adapter = cityAdapter;
		}else if(level == 2){
			districtNames = getApplicationContext().getResources().getStringArray(arrid);
			names = districtNames;
			adapter = districtAdapter;
		}

		// On the first call for a level, the new adapter is bound to the list and also stored back
		// into the level's field. Later calls take the else branch and only swap the items, so the
		// listener built here keeps the list it was given.
		if(adapter == null) {
			adapter = new BirthplaceAdapter(getApplicationContext(), names, viewIds);
			list.setAdapter(adapter);
			if (level == 0) {
			    adapter.setListener(new BirthProvinceListAdapterListener(this, list));
			    provinceAdapter = adapter;
			} else if (level == 1) {
				adapter.setListener(new BirthCityListAdapterListener(this,list));
				cityAdapter = adapter;
			} else if (level == 2) {
				adapter.setListener(new BirthDistrictListAdapterListener(this,list));
				districtAdapter = adapter;
			}
		}else{
			// notifyDataSetChanged makes the list rebind its rows, which runs the bind methods
			// again against the current selectedName.
			adapter.setItems(names);
			adapter.notifyDataSetChanged();
		}
			
		list.setVisibility(View.VISIBLE);
		// Pushing happens even when the same list is shown again after a back step, so listStack
		// keeps one entry per level currently open.
		listStack.add(list);
	}
	
	// 省份索引没有区县列表时直接返回结果
	static void showDistrictList(DivinationSBirthPlaceActivity activity, int provinceIndex, int cityIndex){
		// selectedName becomes the parsed district before any district rows bind. The city list,
		// entry 1 of listStack, is hidden before the switch, including for provinces that finish
		// at once.
		activity.selectLevel(2);
		((ListView) activity.listStack.get(1)).setVisibility(View.GONE);
		// provinceIndex is the province's position in the province list and follows the order of
		// cityArrayIds. Positions 0, 1, 8, 21, 31, 32 and 33 map to arrays with a single entry and
		// have no per-city district table, so they return immediately with the province and city
		// only. Example: position 9 with cityIndex 4 loads jiangsuCities[4] into the district
		// list. cityIndex must be smaller than that province's array length, or the array access
		// throws.
		switch (provinceIndex) {
		case 0:
			activity.finishWithResult();
			break;
		case 1:
			activity.finishWithResult();
			break;
		case 2:
			activity.setupList(activity.districtList, activity.hebeiCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 3:
			activity.setupList(activity.districtList, activity.shanxiCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 4:
			activity.setupList(activity.districtList, activity.innerMongoliaCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 5:
			activity.setupList(activity.districtList, activity.liaoningCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 6:
			activity.setupList(activity.districtList, activity.jilinCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 7:
			activity.setupList(activity.districtList, activity.heilongjiangCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 8:
			activity.finishWithResult();
			break;
		case 9:
			activity.setupList(activity.districtList, activity.jiangsuCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 10:
			activity.setupList(activity.districtList, activity.zhejiangCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 11:
			activity.setupList(activity.districtList, activity.anhuiCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 12:
			activity.setupList(activity.districtList, activity.fujianCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 13:
			activity.setupList(activity.districtList, activity.jiangxiCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 14:
			activity.setupList(activity.districtList, activity.shandongCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 15:
			activity.setupList(activity.districtList, activity.henanCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 16:
			activity.setupList(activity.districtList, activity.hubeiCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 17:
			activity.setupList(activity.districtList, activity.hunanCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 18:
			activity.setupList(activity.districtList, activity.guangdongCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 19:
			activity.setupList(activity.districtList, activity.guangxiCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 20:
			activity.setupList(activity.districtList, activity.hainanCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 21:
			activity.finishWithResult();
			break;
		case 22:
			activity.setupList(activity.districtList, activity.sichuanCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 23:
			activity.setupList(activity.districtList, activity.guizhouCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 24:
			activity.setupList(activity.districtList, activity.yunnanCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 25:
			activity.setupList(activity.districtList, activity.tibetCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 26:
			activity.setupList(activity.districtList, activity.shaanxiCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 27:
			activity.setupList(activity.districtList, activity.gansuCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 28:
			activity.setupList(activity.districtList, activity.qinghaiCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 29:
			activity.setupList(activity.districtList, activity.ningxiaCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 30:
			activity.setupList(activity.districtList, activity.xinjiangCities[cityIndex], activity.itemViewIds, 2);
			break;
		case 31:
			activity.finishWithResult();
			break;
		case 32:
			activity.finishWithResult();
			break;
		case 33:
			activity.finishWithResult();
			break;
		// A position above 33 shows nothing and does not finish, so the city list stays hidden.
		default:
			break;
		}
		// The click listener is attached after the switch in every case, including the ones that
		// have already called finishWithResult.
		activity.districtList.setOnItemClickListener(new BirthDistrictItemClickListener(activity));
	}
	
	/**
	 * Returns the previously highlighted city row to the normal color c_71522e and hides its icon.
	 * It then gives itemView the accent color c_ab2d02, shows its icon, and remembers both views
	 * for the next call.
	 */
	static void highlightCityItem(DivinationSBirthPlaceActivity activity, View itemView){
		if(activity.cityTextView != null){
			activity.cityTextView.setTextColor(activity.getApplicationContext().getResources()
					.getColorStateList(R.color.c_71522e));
		}
		if(activity.cityIconView != null){
			activity.cityIconView.setVisibility(View.GONE);
		}
		activity.cityTextView = (TextView) itemView.findViewById(R.id.tv_sbirthplace_content);
		activity.cityTextView.setTextColor(activity.getApplicationContext().getResources()
				.getColorStateList(R.color.c_ab2d02));
		activity.cityIconView = itemView.findViewById(R.id.iv_sbirthplace_icon);
		activity.cityIconView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Runs for each city row as it binds. A row whose name equals selectedName gets the accent
	 * color and icon, becomes the remembered city row and is scrolled to with setSelection. Every
	 * other row is set back to normal explicitly, so a row view that earlier showed the highlight
	 * does not keep it. When selectedName is null, no row is highlighted.
	 */
	static void bindCityItem(DivinationSBirthPlaceActivity activity, String name, View itemView, ListView list, int position){
		if(activity.selectedName != null && activity.selectedName.equals(name.toString())){
			activity.cityTextView = (TextView) itemView.findViewById(R.id.tv_sbirthplace_content);
			activity.cityTextView.setTextColor(activity.getApplicationContext().getResources()
					.getColorStateList(R.color.c_ab2d02));
			activity.cityIconView = itemView.findViewById(R.id.iv_sbirthplace_icon);
			activity.cityIconView.setVisibility(View.VISIBLE);
			list.setSelection(position);
		}else{
			((TextView) itemView.findViewById(R.id.tv_sbirthplace_content))
					.setTextColor(activity.getApplicationContext().getResources()
					.getColorStateList(R.color.c_71522e));
			itemView.findViewById(R.id.iv_sbirthplace_icon).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Splits the input on "-" and keeps the pieces CommonUtils.isEmpty does not report as empty,
	 * then assigns them in order. For example, "P-C" gives province P and city C and leaves
	 * district null. A value with more than three kept pieces matches no branch, so all three
	 * parts keep their defaults.
	 */
	private void parseBirthPlace(){
		if(!CommonUtils.isEmpty((Object) birthPlaceText)){
			String[] pcdStrings = birthPlaceText.split("-");
			if(pcdStrings != null && pcdStrings.length>0){
				List<String> placeList = new ArrayList<String>();
				for (String place : pcdStrings) {
					if (!CommonUtils.isEmpty((Object) place)) {
						placeList.add(place);
					}
				}
				if(placeList.size()==3){
					province = placeList.get(0);
					city = placeList.get(1);
					district = placeList.get(2);
				}else if(placeList.size() == 2){
					province = placeList.get(0);
					city = placeList.get(1);
				}else if(placeList.size() == 1){
					province = placeList.get(0);
				}
			}
		}
	}
	
	/**
	 * Level 0 shows the province, level 1 shows the province and city joined with no separator,
	 * and anything else hides the title. onKeyDown passes listStack.size() - 3: backing out of the
	 * district list (size 3) gives 0 and shows the province above the city list, while backing out
	 * of the city list (size 2) gives -1 and hides it.
	 */
	final void updateTitle(int level){
		if(level == 0){
			titleView.setText(province);
			titleView.setVisibility(View.VISIBLE);
		}else if(level == 1){
			titleView.setText(province + city);
			titleView.setVisibility(View.VISIBLE);
		} else {
		    titleView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * selectedName becomes the parsed city before the list binds, so the saved city is highlighted
	 * only if it appears in this province's array. cityArrayIds[provinceIndex] throws for a
	 * position outside 0 to 33. The province list is hidden by its listStack position, 0, after
	 * the city list has been pushed.
	 */
	static void showCityList(DivinationSBirthPlaceActivity activity, int provinceIndex){
		activity.selectLevel(1);
		activity.setupList(activity.cityList, activity.cityArrayIds[provinceIndex], activity.itemViewIds, 1);
		((ListView) activity.listStack.get(0)).setVisibility(View.GONE);
		// A new click listener carrying provinceIndex is set each time, so the city click later
		// knows which province table showDistrictList should use.
		activity.cityList.setOnItemClickListener(new BirthCityItemClickListener(activity, provinceIndex));
	}
	
	/**
	 * Same highlight switch as for cities, but using the province fields: the old row goes back to
	 * c_71522e without its icon, and the new row gets c_ab2d02 and its icon.
	 */
	static void highlightProvinceItem(DivinationSBirthPlaceActivity activity, View itemView){
		if(activity.provinceTextView != null){
			activity.provinceTextView.setTextColor(activity.getApplicationContext().getResources()
					.getColorStateList(R.color.c_71522e));
		}
		if(activity.provinceIconView != null){
			activity.provinceIconView.setVisibility(View.GONE);
		}
		activity.provinceTextView = (TextView) itemView.findViewById(R.id.tv_sbirthplace_content);
		activity.provinceTextView.setTextColor(activity.getApplicationContext().getResources()
				.getColorStateList(R.color.c_ab2d02));
		activity.provinceIconView = itemView.findViewById(R.id.iv_sbirthplace_icon);
		activity.provinceIconView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The province counterpart of bindCityItem. It compares against selectedName as set by
	 * selectLevel(0), highlights and scrolls to the match, and resets every other row to normal.
	 */
	static void bindProvinceItem(DivinationSBirthPlaceActivity activity, String name, View itemView, ListView list, int position){
		if(activity.selectedName != null && activity.selectedName.equals(name.toString())){
			activity.provinceTextView = (TextView) itemView.findViewById(R.id.tv_sbirthplace_content);
			activity.provinceTextView.setTextColor(activity.getApplicationContext().getResources()
					.getColorStateList(R.color.c_ab2d02));
			activity.provinceIconView = itemView.findViewById(R.id.iv_sbirthplace_icon);
			activity.provinceIconView.setVisibility(View.VISIBLE);
			list.setSelection(position);
		}else{
			((TextView) itemView.findViewById(R.id.tv_sbirthplace_content))
					.setTextColor(activity.getApplicationContext().getResources()
					.getColorStateList(R.color.c_71522e));
			itemView.findViewById(R.id.iv_sbirthplace_icon).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Joins the non-empty parts with "-". Province P, city C and a null district give "P-C"; an
	 * empty province with city C gives "-C", because only city and district get a leading
	 * separator. The result goes back under birthPlaceParamKey, the same key setupViews reads, so
	 * passing it back in restores the highlights.
	 */
	final void finishWithResult(){
		StringBuffer pcdResult = new StringBuffer();
		if(!CommonUtils.isEmpty((Object) province)){
			pcdResult.append(province);
		}
		if(!CommonUtils.isEmpty((Object) city)){
			pcdResult.append("-").append(city);
		}
		if (!CommonUtils.isEmpty((Object) district)) {
			pcdResult.append("-").append(district);
		}
		
		Intent intent = new Intent();
		intent.putExtra(DivinationKeys.birthPlaceParamKey, pcdResult.toString());
		simpleFinish(DivinationKeys.resultBirthPlace, intent);
	}
	
	/**
	 * The district counterpart of the highlight switch, using the district fields and the same two
	 * colors.
	 */
	static void highlightDistrictItem(DivinationSBirthPlaceActivity activity, View itemView){
		if(activity.districtTextView != null){
			activity.districtTextView.setTextColor(activity.getApplicationContext().getResources()
					.getColorStateList(R.color.c_71522e));
		}
		if(activity.districtIconView != null){
			activity.districtIconView.setVisibility(View.GONE);
		}
		activity.districtTextView = (TextView) itemView.findViewById(R.id.tv_sbirthplace_content);
		activity.districtTextView.setTextColor(activity.getApplicationContext().getResources()
				.getColorStateList(R.color.c_ab2d02));
		activity.districtIconView = itemView.findViewById(R.id.iv_sbirthplace_icon);
		activity.districtIconView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The district counterpart of the bind check, run against selectedName as set by
	 * selectLevel(2) in showDistrictList.
	 */
	static void bindDistrictItem(DivinationSBirthPlaceActivity activity, String name, View itemView, ListView list, int position){
		if(activity.selectedName != null && activity.selectedName.equals(name.toString())){
			activity.districtTextView = (TextView) itemView.findViewById(R.id.tv_sbirthplace_content);
			activity.districtTextView.setTextColor(activity.getApplicationContext().getResources()
					.getColorStateList(R.color.c_ab2d02));
			activity.districtIconView = itemView.findViewById(R.id.iv_sbirthplace_icon);
			activity.districtIconView.setVisibility(View.VISIBLE);
			list.setSelection(position);
		}else{
			((TextView) itemView.findViewById(R.id.tv_sbirthplace_content))
					.setTextColor(activity.getApplicationContext().getResources()
					.getColorStateList(R.color.c_71522e));
			itemView.findViewById(R.id.iv_sbirthplace_icon).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Text views of the highlighted row per level, kept beside the icon views above and cleared
	 * only by being replaced.
	 */
	TextView districtTextView = null;
	TextView cityTextView = null;
	TextView provinceTextView = null;
	
	/**
	 * listStack must exist before setupList runs, and the input must be parsed and selectLevel(0)
	 * called before the province list is filled. Otherwise the first rows would bind with no
	 * selectedName, and setupList would fail on a null listStack.
	 */
	@Override
	protected final void setupViews() {
	    super.setupViews();
		listStack = new ArrayList();
		provinceList = (ListView) findViewById(R.id.ll_provincelist);
		cityList = (ListView) findViewById(R.id.ll_citylist);
		districtList = (ListView) findViewById(R.id.ll_countylist);
		titleView = (TextView) findViewById(R.id.tv_birthplace_title);

		birthPlaceText = getIntent().getStringExtra(
				DivinationKeys.birthPlaceParamKey);

		findViewById(R.id.ll_splace).setOnClickListener(birthPlaceClickListener);

		parseBirthPlace();

		selectLevel(0);
		setupList(provinceList, R.array.province_item, itemViewIds, 0);
		
		provinceList.setOnItemClickListener(new BirthProvinceItemClickListener(this));
	}

	/**
	 * setContentView must run before setupViews, because every findViewById in setupViews looks in
	 * this layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.divination_sbirthplace_layout);
		// Set up views
		setupViews();
	}
	
	// back pressed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled, since a repeat count of 0 excludes
        // held-key repeats. With two or more lists open, the previous list is shown, the top list
        // is hidden and popped, and the title is updated. With one list or none, the screen
        // finishes without a result. Keys this method does not handle go to the base class.
        boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if (listStack.size() > 0) {
				if (listStack.size() == 1) {
					simpleFinish();
				} else {
					((ListView) listStack.get(listStack.size() - 2)).setVisibility(View.VISIBLE);
					((ListView) listStack.get(listStack.size() - 1)).setVisibility(View.GONE);
					updateTitle(listStack.size()-3);
				}
				listStack.remove(listStack.size() - 1);
			}else{
				simpleFinish();
			}
			result = true;
		}
		
		if (!result) {
            result = super.onKeyDown(keyCode, event);
        }
		
		return result;
	}

	/**
	 * A click on the ll_splace view closes the screen through simpleFinish() without putting a
	 * place result.
	 */
	public void onViewClick(View v) {
		switch (v.getId()) {

		case R.id.ll_splace:
			simpleFinish();
			break;

		default:
			break;
		}
	}

	/**
	 * Built while the activity object is constructed, before onCreate, with the activity passed
	 * in; setupViews attaches it to ll_splace.
	 */
	public View.OnClickListener birthPlaceClickListener = new BirthPlaceClickListener(
			this);
}
