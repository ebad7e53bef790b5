/*
 * Shows a list of recommended questions of type 2 or 1. The type is taken from the arguments in
 * initViews and changed by the radio group. loadData first looks in the scroll helper's cache
 * under the area URL, a fixed key and the type. On a hit it shows that data; otherwise it fetches,
 * caches the result with the value 3600, and shows it only if the type has not changed in the
 * meantime. setModelData feeds the adapter and then the base class's onDataLoaded, and
 * findViewById keeps found views in a map that onDestroyView empties.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.home.adapter.QuestionRecommendListAdapter;
import com.sysavan.smartmark.home.model.QuestionRecommendModel;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public final class QuestionRecommendFragment extends BaseRecommendFragment<QuestionRecommendModel> {
  /**
   * The area server URL is part of the key, so data cached for one area is not served for another.
   * getRequestType() is appended at each use.
   */
  public final String recommendCacheKey = ServerUrls.getAreaServerUrl() + "QUESTION_RECOMMEND_KEY";
  public final QuestionRecommendListAdapter listAdapter = new QuestionRecommendListAdapter();

  /**
   * The empty state follows whatever the adapter holds now, before the base refresh runs.
   */
  @Override public void refreshData() {
    //有数据的话
    if (!EmptyUtils.isEmptyList(listAdapter.getData())) {
      hideEmptyState();
    } else {
      showEmptyState();
    }
    super.refreshData();
  }

  @Override public void loadData() {
    super.loadData();
    //当刷新数据前先去隐藏空白页面
    hideEmptyState();
    //如果从缓存中成功加载，直接转至onDataLoaded
    final String requestKey = recommendCacheKey + getRequestType();
    // requestKey is fixed here, before the request, so the callback can compare it with the type
    // that is current when the reply arrives.
    if (loadFromCache(requestKey)) {
      return;//如果加载到缓存数据, 直接返回
    }
    //获取推荐列表
    ApiClient.fetchQuestionRecommend(getRequestType(), new JsonCallback<QuestionRecommendModel>(
        QuestionRecommendModel.class) {
      @Override public void onSuccess(QuestionRecommendModel model, Call call, Response response) {
        // Stored under the key loadFromCache read for the requested type. This is skipped when
        // there is no scroll helper.
        if (getScrollHelper() != null) getScrollHelper().put(requestKey, model, 3600);
        // Example: a request for type 2 whose reply arrives after a switch to type 1 compares the
        // key ending in 2 with the one ending in 1, so the data is cached but not shown.
        if (requestKey.equals(recommendCacheKey + getRequestType())) setModelData(model);
      }

      @Override
      public void onError(Call call, Response response, Exception exception) {
        LogUtils.logThrowable(exception);
        // Errors pass null, so the adapter gets null data and onDataLoaded receives null.
        setModelData(null);
      }
    });
  }

  public static QuestionRecommendFragment newInstance() {
    return new QuestionRecommendFragment();
  }

  /**
   * 2-口语推荐，1-写作推荐
   */
  public static QuestionRecommendFragment newInstance(int type) {
    // initViews reads this "type" entry back, defaulting to 2.
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    QuestionRecommendFragment fragment = new QuestionRecommendFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * 尝试从缓存中读取数据
   *
   * @param cacheKey 缓存key
   */
  public boolean loadFromCache(String cacheKey) {
    // Without a scroll helper there is no cache, so every load goes to the network.
    Object data = getScrollHelper() != null ? getScrollHelper().get(cacheKey) : null;
    // A cached model with an empty data list counts as a miss and falls through to a fetch.
    // Anything stored under these keys must be a QuestionRecommendModel, or the cast throws.
    if (data != null && !EmptyUtils.isEmptyList(((QuestionRecommendModel) data).data)) {
      setModelData((QuestionRecommendModel) data);
      return true;
    }
    return false;
  }

  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The 口语 button selects type 2, any other id type 1.
    if (checkedId == R.id.subRecommendType1RadioButton) {
      setType(2);
    } else {
      setType(1);
    }
    // setType runs first so that loadData builds its key and request from the new type.
    loadData();//loadData内部有回调
  }

  @Override public void initViews(View view, Bundle savedInstanceState) {
    // Type 2 is the default when there are no arguments or no "type" entry. Both setType calls
    // come before super.initViews.
    setType(2);
    if (getArguments() != null) {
      setType(getArguments().getInt("type", 2));
    }
    super.initViews(view, savedInstanceState);
    // This findViewById is the caching override below, which searches from getView().
    RadioButton subRecommendType1RadioButton = (RadioButton) findViewById(R.id.subRecommendType1RadioButton);
    subRecommendType1RadioButton.setText("口语推荐");
    RadioButton subRecommendType2RadioButton = (RadioButton) findViewById(R.id.subRecommendType2RadioButton);
    subRecommendType2RadioButton.setText("写作推荐");

    RecyclerView recommendRecycleView = (RecyclerView) findViewById(R.id.recommendRecycleView);

    recommendRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recommendRecycleView.setAdapter(listAdapter);
    listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<QuestionRecommendModel.Rows>() {
      @Override
      public void onItemClick(View itemView, QuestionRecommendModel.Rows rows) {
        IntentNavigator.openQuestionDetail(getActivity(), "" + rows.questionId, null);
      }
    });
  }

  public void setModelData(QuestionRecommendModel model) {
    // A null model passes null data to the adapter instead of leaving the model's rows.
    listAdapter.setData(model != null ? model.data : null);
    super.onDataLoaded(model);
  }

  /**
   * Raw map from boxed view id to the View found for it, created on first lookup.
   */
  public HashMap subViewCache;

  @Override public View findViewById(int id) {
    if (subViewCache == null) {
      subViewCache = new HashMap();
    }
    View view = (View) subViewCache.get(id);
    // A stored null reads back as null, so an id that was not found is searched again on each
    // call.
    if (view == null) {
      View rootView = getView();
      // With no root view, null is returned and nothing is cached.
      if (rootView == null) return null;
      view = rootView.findViewById(id);
      subViewCache.put(id, view);
    }
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Emptying the cache after the view is destroyed keeps a later view hierarchy from being
    // served views of the old one.
    clearViewCache();
  }

  @Override public void clearViewCache() {
    if (subViewCache != null) {
      // The map object is kept and only emptied.
      subViewCache.clear();
    }
  }
}
