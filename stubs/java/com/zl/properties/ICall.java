/* The billing SDK's result callback (outside code). */
package com.zl.properties;

public interface ICall {
	void call(int state);
}
