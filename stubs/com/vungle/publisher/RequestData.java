// Stand-in for the ad SDK's request data type (outside SDK that can't be had here); the copied
// classes use it only as a type argument.
package com.vungle.publisher;

public class RequestData {
}
