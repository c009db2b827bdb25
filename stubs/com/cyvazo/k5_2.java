// Stand-in for the tracking SDK's log API (not served); app.tracking only holds it.
package com.cyvazo;

public class k5_2 {
}
