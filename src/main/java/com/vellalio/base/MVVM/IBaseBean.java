/*
 * Marker interface that combines BaseBean with Serializable for beans.
 */
package com.vellalio.base.MVVM;

import com.vellalio.base.BaseBean;

import java.io.Serializable;

public interface IBaseBean extends BaseBean, Serializable {
}
