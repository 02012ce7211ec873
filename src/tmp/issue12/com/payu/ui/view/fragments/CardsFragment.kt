// TEMPORARY (issue 10): placeholder so the card tile's routing compiles; the card screen is issue 12's.
// Drop src/tmp/issue12 when issue 12 lands.
package com.payu.ui.view.fragments

import androidx.fragment.app.Fragment

class CardsFragment : Fragment()
