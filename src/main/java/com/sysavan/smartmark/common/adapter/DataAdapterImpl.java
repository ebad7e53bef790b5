/*
 * Common contract for adapters that append to, read and replace an item list.
 */
package com.sysavan.smartmark.common.adapter;

import java.util.List;

/**
 * 适配器实现接口，规范了增加、获取、设置数据的方法名称
 *
 */
public interface DataAdapterImpl<M> {

	void addData(List<M> newDatas);

	List<M> getData();

	void setData(List<M> data);
}
