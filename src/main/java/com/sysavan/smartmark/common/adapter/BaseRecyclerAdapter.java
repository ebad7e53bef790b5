/*
 * Lays out optional header rows, then one row per data item, then optional footer rows, and picks
 * a layout for each view type from the registered header, footer and multiple-type entries,
 * falling back to the subclass's default layout. Holders are built by reflection from the
 * ViewHolder class given as a generic argument of the concrete adapter, or as a plain
 * BaseViewHolder when none is found. onBindViewHolder stores each row's data item as the item
 * view's tag, and the shared click handlers read it back from there. Click listeners are attached
 * only when a holder is created, so they must be set before the list first lays out.
 */
package com.sysavan.smartmark.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyUtils;

/**
 * 封装RecyclerView.Adapter基类
 * 支持多类型ViewHolder
 * 需要ViewHolder的具体子类不需要单独创建Adapter类,可在ViewHolder的子类中注解泛型指定需要的类型
 * 需要单独创建ViewHolder的Adapter也可继承于该类,参照子类的使用
 *
 */
public abstract class BaseRecyclerAdapter<M, VH extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH>
		implements View.OnClickListener, View.OnLongClickListener, DataAdapterImpl<M> {

	public final static int HEAD_VIEW_TYPE = 0x1111;

	public final static int FOOTER_VIEW_TYPE = 0x1112;

	public Context context;

	public List<M> data = new ArrayList<>();

	public List<MultipleType> headerTypes = new ArrayList<MultipleType>();

	public List<MultipleType> footerTypes = new ArrayList<MultipleType>();

	public List<MultipleType> multipleTypes = new ArrayList<MultipleType>();

	public OnRecyclerViewItemClickListener<M> onItemClickListener = null;

	public OnRecyclerViewItemLongClickListener<M> onItemLongClickListener = null;

	/**
	 * Hooks the adapter in as click or long-click handler only if that listener is already set;
	 * holders created earlier are not changed by a later setOn...Listener call.
	 */
	private VH createBaseViewHolder(ViewGroup parent, int layoutId, int viewType) {
		VH viewHolder = createBaseViewHolder(getItemView(parent, layoutId), viewType);
		if (viewHolder.itemView != null && this.onItemClickListener != null) {
			viewHolder.itemView.setOnClickListener(this);
		}
		if (viewHolder.itemView != null && this.onItemLongClickListener != null) {
			viewHolder.itemView.setOnLongClickListener(this);
		}
		return viewHolder;
	}

	/**
	 * Walks up from the runtime class and takes the first generic superclass argument that is a
	 * BaseViewHolder type. For ClassSelectedListAdapter, the superclass
	 * BaseRecyclerAdapter<String, ClassSelectedListAdapter.ViewHolder> yields ViewHolder on the
	 * first step, because String is skipped.
	 */
	public VH createBaseViewHolder(View itemView, int viewType) {
		VH holder;
		Class temp = getClass();
		Class<VH> mVHClass = null;
		// 补充，处理VH的多种引用形式（一般继承为一次方法可以适应，提高了适用性）
		while (mVHClass == null && temp != null) {
			mVHClass = getGenericVHClass(temp);
			temp = temp.getSuperclass();
		}
		// 若没有传入VH的类型参数，则使用BaseViewHolder
		if (mVHClass == null) {
			holder = (VH) new BaseViewHolder(itemView);
		} else {
			// 在子类的具体业务中通过注解泛型指定具体VH类型
			holder = createVHInstance(mVHClass, itemView);
		}
		// 若使用注解泛型指定具体VH类型的方法出现异常,使用默认的BaseViewHolder
		if (holder == null) {
			holder = (VH) new BaseViewHolder(itemView);
		}
		return holder;
	}

	/**
	 * Any reflection failure is printed and yields null, which createBaseViewHolder replaces with
	 * a plain BaseViewHolder.
	 */
	private VH createVHInstance(Class mVHClass, View itemView) {
		VH holder = null;
		try {
			Constructor<VH> constructor;
			// 检查是否是内部类,子类不是static时，使用父类无法创建实例
			if (mVHClass.isMemberClass() && !Modifier.isStatic(mVHClass.getModifiers())) {
				// A non-static member class's constructor takes the enclosing instance as a hidden
				// first argument, so this adapter is passed in that slot;
				// ClassSelectedListAdapter.ViewHolder takes this path.
				constructor = mVHClass.getDeclaredConstructor(mVHClass.getDeclaringClass(), View.class);
				constructor.setAccessible(true);
				holder = constructor.newInstance(this, itemView);
			} else {
				// 普通静态内部类和外部类
				constructor = mVHClass.getDeclaredConstructor(View.class);
				constructor.setAccessible(true);
				holder = constructor.newInstance(itemView);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return holder;
	}

	/**
	 * 获取泛型的参数类型
	 * 没有则返回null
	 *
	 * @param temp class类
	 * @return 要求是BaseViewHolder的Class类型
	 */
	private Class<VH> getGenericVHClass(Class temp) {
		// Only the class's direct generic superclass is inspected; a parameterized argument such
		// as Holder<T> is matched through its raw class.
		Type type = temp.getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			Type[] types = ((ParameterizedType) type).getActualTypeArguments();
			for (Type type_item : types) {
				if (type_item instanceof Class) {
					if (BaseViewHolder.class.isAssignableFrom((Class) type_item)) {
						return (Class<VH>) type_item;
					}
				} else {
					if (type_item instanceof ParameterizedType) {
						Type raw = ((ParameterizedType) type_item).getRawType();
						if (raw instanceof Class) {
							if (BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
								return (Class<VH>) raw;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取ViewHolder的itemView
	 *
	 * @param parent ViewHolder的view所在的ViewGroup
	 * @param res    ViewHolder的view用到的布局资源文件
	 * @return View
	 */
	private View getItemView(ViewGroup parent, int res) {
		// Context is captured when the first row is inflated, so getContext returns null until a
		// holder exists.
		this.context = parent.getContext();
		return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
	}

	/**
	 * 获取多类型ViewType对应的布局文件LayoutID
	 * 注意：
	 * HEAD和FOOTER的viewType不能和MultipleType里的viewType一致,否则会取不到viewType的布局
	 *
	 * @param viewType int
	 * @return 多个header，footer就取header，footer的第一个layoutId (如果是一般item，默认返回setViewHolderDefaultLayoutId())
	 */
	private int getMultipleTypesLayoutId(int viewType) {
		// Only the first registered header or footer layout is inflated, yet every registered
		// entry still adds one row to getItemCount.
		if (viewType == HEAD_VIEW_TYPE && !EmptyUtils.isEmptyList(headerTypes)) {
			return headerTypes.get(0).layoutId;
		}
		if (viewType == FOOTER_VIEW_TYPE && !EmptyUtils.isEmptyList(footerTypes)) {
			return footerTypes.get(0).layoutId;
		}
		if (multipleTypes != null) {
			for (int i = 0; i < multipleTypes.size(); i++) {
				if (multipleTypes.get(i).viewType == viewType) {
					return multipleTypes.get(i).layoutId;
				}
			}
		}

		// Reached for plain items and for any view type with no registered entry.
		return setViewHolderDefaultLayoutId();
	}

	@Override
	public void addData(List<M> data) {
		// Notifies even for a null or empty list, which lets setData with an empty list clear the
		// display.
		if (!EmptyUtils.isEmptyList(data)) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Registering headers or footers does not notify, and neither does clearData, so the caller
	 * must refresh the list afterwards.
	 */
	public void addFooterView(int res) {
		if (this.footerTypes == null) {
			this.footerTypes = new ArrayList<>();
		}
		this.footerTypes.add(new MultipleType(FOOTER_VIEW_TYPE, res));
	}

	public void addHeaderView(int res) {
		if (this.headerTypes == null) {
			this.headerTypes = new ArrayList<>();
		}
		this.headerTypes.add(new MultipleType(HEAD_VIEW_TYPE, res));
	}

	public void addMultipleType(int viewType, int res) {
		this.multipleTypes.add(new MultipleType(viewType, res));
	}

	public void clearData() {
		this.data.clear();
	}

	/**
	 * Removes the header rows from an adapter position: with two headers, position 2 is data index
	 * 0, and header positions give negative values.
	 */
	public int getAdjustPosition(int position) {
		return position - headerTypes.size();
	}

	public Context getContext() {
		return context;
	}

	@Override
	public List<M> getData() {
		return this.data;
	}

	@Override
	public int getItemCount() {
		// Example: 1 header, 3 items and 1 footer give 5 rows, where position 0 is the header,
		// positions 1 to 3 are items and position 4 is the footer.
		return this.data.size() + this.headerTypes.size() + this.footerTypes.size();
	}

	public M getItemData(int position) {
		// 没有数据时header/footer没有可对应的item
		if (this.data.isEmpty()) {
			return null;
		}
		// Header rows get the first item and footer rows get the last, so with data present every
		// row has a tag. With 1 header and 3 items, position 0 gives item 0 and position 4 gives
		// item 2.
		int adjust = this.getAdjustPosition(position);
		if (adjust >= this.data.size()) {
			adjust = this.data.size() - 1;
			return this.data.get(adjust);
		} else if (adjust < 0) {
			return this.data.get(0);
		}
		return this.data.get(adjust);
	}

	@Override
	public int getItemViewType(int position) {
		if (position < this.headerTypes.size()) {
			return HEAD_VIEW_TYPE;
		} else if (position >= this.data.size() + this.headerTypes.size()) {
			return FOOTER_VIEW_TYPE;
		} else {
			// When multiple types are registered, the subclass chooses the type from the data
			// index through getMultipleViewType; otherwise RecyclerView's default type is used.
			if (this.multipleTypes.size() > 0) {
				return getMultipleViewType(getAdjustPosition(position));
			} else {
				return super.getItemViewType(position);
			}
		}
	}

	/**
	 * multipleTypes.size()>0 的时候  必须重写次方法
	 * 多类型必须实现的方法 去获取多类型的viewType
	 *
	 * @param adjustPosition int
	 * @return viewType
	 */
	public int getMultipleViewType(int adjustPosition) {
		return 0;
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		// Subclasses must call this method, because onClick and onLongClick read the row's item
		// from this tag.
		holder.itemView.setTag(this.getItemData(position));
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return createBaseViewHolder(parent, this.getMultipleTypesLayoutId(viewType), viewType);
	}

	@Override
	public void onClick(View v) {
		if (this.onItemClickListener != null) {
			this.onItemClickListener.onItemClick(v, (M) v.getTag());
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (this.onItemLongClickListener != null) {
			this.onItemLongClickListener.onItemLongClick(v, (M) v.getTag());
		}
		return false;
	}

	@Override
	public void setData(List<M> data) {
		this.data.clear();
		this.addData(data);
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener<M> listener) {
		this.onItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener<M> listener) {
		this.onItemLongClickListener = listener;
	}

	/**
	 * @return 一般item默认使用的布局layoutId
	 */
	public abstract int setViewHolderDefaultLayoutId();

	public interface OnRecyclerViewItemClickListener<V> {
		void onItemClick(View view, V data);
	}

	public interface OnRecyclerViewItemLongClickListener<V> {
		void onItemLongClick(View view, V data);
	}

	public static class BaseViewHolder extends RecyclerView.ViewHolder {

		public BaseViewHolder(View itemView) {
			super(itemView);
			// Binds the annotated views of the runtime holder subclass, so fields such as
			// classNameTv are filled before the subclass constructor body runs.
			ButterKnife.bind(this, itemView);
		}
	}

	public class MultipleType {
		public int viewType;

		public int layoutId;

		public MultipleType(int viewType, int layoutId) {
			this.viewType = viewType;
			this.layoutId = layoutId;
		}
	}
}
