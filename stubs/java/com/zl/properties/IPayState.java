/* The billing SDK's order callback (outside code). */
package com.zl.properties;

public interface IPayState {
	void failure(String cpparam);

	void Success(String cpparam);
}
