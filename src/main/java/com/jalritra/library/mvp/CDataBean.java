package com.jalritra.library.mvp;

import java.io.Serializable;

/**
 * Base of the request and response beans. Serializable, so beans can travel in intent extras.
 */
public class CDataBean implements Serializable {
}
