/*
 * Renders a support chat screen in Jetpack Compose. Its replies come from fixed string resources
 * picked by keyword matching, with no network involved. ChatbotScreen holds the conversation as
 * one list in Compose state. sendMessage appends the user's text, asks getAIResponse for a reply,
 * then reveals that reply one character at a time by replacing its own bubble in the list.
 * MessageBubble draws each entry and blinks a cursor while an entry is still marked as typing. The
 * clear button, and leaving composition, cancel the coroutines started in the screen's scope, so
 * partly typed replies stop there.
 */
package com.sydelia.presentation.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.utils.WindowSize
import com.sydelia.utils.WindowSizeClass
import com.sydelia.utils.getPadding
import com.sydelia.utils.getSpacing
import com.sydelia.utils.rememberWindowSize
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes the NavController only for the back button's navigateUp. All other state is remembered
 * locally, so the conversation survives recomposition but is rebuilt whenever the screen leaves
 * and re-enters composition.
 */
@Composable
fun ChatbotScreen(navController: NavController) {
    // The context is used only to read string resources: the FAQ labels, the welcome text, the UI
    // labels and every reply chosen by getAIResponse.
    val context = LocalContext.current
    val windowSize = rememberWindowSize()
    // The width class picks the list padding and spacing here, and the message text size inside
    // MessageBubble.
    val widthSizeClass = windowSize.widthSizeClass
    
    // Responsive padding based on screen width
    val horizontalPadding = getPadding(widthSizeClass, compact = 16.dp, medium = 24.dp, expanded = 32.dp)
    // verticalSpacing pads only the top and bottom of the message list; the gap between bubbles is
    // a fixed 12.dp set on the list itself.
    val verticalSpacing = getSpacing(widthSizeClass, compact = 12.dp, medium = 16.dp, expanded = 20.dp)
    
    // The conversation is one immutable list that is replaced on every change, and assigning a new
    // list is what makes Compose redraw. Its size also drives the auto-scroll effect and decides
    // whether the FAQ card shows.
    val messages = remember { mutableStateOf(listOf<Message>()) }
    // Holds the text field's content; sendMessage clears it, which also disables the send button
    // until something non-blank is typed again.
    val inputText = remember { mutableStateOf("") }
    // Shared by the LazyColumn and the auto-scroll effect, which animates it to the last message.
    val lazyListState = rememberLazyListState()
    // Every reply coroutine and every auto-scroll runs in this scope, which lasts as long as the
    // screen stays in composition. The clear button cancels the scope's children, which stops both
    // kinds at once.
    val coroutineScope = rememberCoroutineScope()

    // FAQ questions
    val faqQuestions = listOf(
        context.getString(R.string.faq_market_rates),
        context.getString(R.string.faq_min_deposit),
        context.getString(R.string.faq_min_withdrawal),
        context.getString(R.string.faq_withdrawal_time),
        context.getString(R.string.faq_trusted),
        context.getString(R.string.faq_helpline),
        context.getString(R.string.faq_max_withdrawal),
        context.getString(R.string.faq_withdrawal_count),
        context.getString(R.string.faq_address),
        context.getString(R.string.faq_support_24_7),
        context.getString(R.string.faq_min_bid)
    )

    // Adds the user's message, then types out the AI response character by character
    fun sendMessage(text: String) {
        // Blank or whitespace-only text is dropped before anything changes. This covers the FAQ
        // buttons as well as the send button, which is already disabled for blank input.
        if (text.isBlank()) return
        // The user's message is appended at once, before the reply starts. Its size change
        // triggers the auto-scroll and, on a fresh chat, hides the FAQ card because the size goes
        // from 1 to 2.
        messages.value = messages.value + Message(text, true)
        inputText.value = ""

        // Each call starts its own coroutine, so two questions sent quickly type out two replies
        // at the same time, each updating only its own bubble.
        coroutineScope.launch {
            // Nothing is shown during this pause; the reply bubble appears only after it, and the
            // clear button cancels the coroutine here too.
            delay(500) // Initial delay
            // The reply is chosen from the text exactly as sent, since getAIResponse does its own
            // lowercasing.
            val response = getAIResponse(text, context)

            // Start with empty message
            var typingMessage = Message("", false, isTyping = true)
            // typingMessage must always be the exact instance now in the list, because later steps
            // find it with === rather than by equal content. So another reply whose text matches
            // at that moment is never overwritten.
            messages.value = messages.value + typingMessage

            // displayedText grows by one character per step. For a reply of "Hi" the bubble shows
            // "H", then "Hi" 20 ms later, and then the final copy clears the typing flag.
            var displayedText = ""
            // Each step adds one UTF-16 Char, not one visible letter. Text built from combining
            // vowel signs or surrogate pairs is therefore revealed in more steps than it has
            // letters, and a half-formed glyph may show for one step.
            for (char in response) {
                displayedText += char
                // Only this reply's own typing message is replaced, so a message appended while
                // the text is being typed out, such as the next question, keeps its place.
                // Each step copies the whole list, so a 200-character response makes 200 copies
                // and takes about 4 s after the 500 ms pause.
                val typed = Message(displayedText, false, isTyping = true)
                messages.value = messages.value.map { if (it === typingMessage) typed else it }
                // Reassigning after the swap keeps the identity match working on the next step and
                // in the final replacement after the loop. Without it the next map would find no
                // match and the bubble would stop growing.
                typingMessage = typed
                // delay is where cancellation from the clear button takes effect, so the final
                // swap after the loop runs only if every character was shown. If no entry matches
                // at that point, the map leaves the list as it was.
                delay(20)
            }

            // Replace the typing message with the final response
            messages.value = messages.value.map { if (it === typingMessage) Message(response, false, isTyping = false) else it }
        }
    }

    // Initialize with welcome message
    LaunchedEffect(Unit) {
        // Runs once after the first composition and replaces the empty start list with the welcome
        // message. During that first frame the list is empty, and since 0 is at most 1 the FAQ
        // card already shows.
        messages.value = listOf(
            Message(context.getString(R.string.chatbot_welcome), false)
        )
    }

    // Auto-scroll to bottom when new message is added
    LaunchedEffect(messages.value.size) {
        // Keyed on the count, so this runs when a bubble is added or the list is reset, not while
        // a reply grows inside an existing bubble. A long reply can therefore type past the
        // visible area without scrolling.
        if (messages.value.isNotEmpty()) {
            // The scroll is launched in the screen scope rather than in the effect's own scope. A
            // new size that restarts the effect thus does not cancel an animation already under
            // way.
            coroutineScope.launch {
                // The target is the last message, not the FAQ item placed after it; with three
                // messages the index is 2.
                lazyListState.animateScrollToItem(messages.value.size - 1)
            }
        }
    }

    // Stacks the top bar, the message list and the input bar; the list's weight(1f) gives it all
    // the height the other two leave.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0F182A))
            .statusBarsPadding()
    ) {
        // Top bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            CasinoColors.Primary,
                            Color(0xFF1E3A5F)
                        )
                    )
                )
                .padding(horizontal = 16.dp, vertical = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Back button
                IconButton(
                    onClick = { navController.navigateUp() },
                    modifier = Modifier
                        .size(40.dp)
                        .background(Color.White.copy(alpha = 0.1f), CircleShape)
                ) {
                    Icon(
                        Icons.Default.ArrowBack,
                        contentDescription = "Back",
                        tint = Color.White,
                        modifier = Modifier.size(24.dp)
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                // AI avatar
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    CasinoColors.Accent,
                                    Color(0xFFD4A84B)
                                )
                            ),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Default.SupportAgent,
                        contentDescription = "AI",
                        modifier = Modifier.size(26.dp),
                        tint = Color(0xFF1E3A5F)
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                // weight(1f) lets the title column take the free width, which pushes the clear
                // button to the end of the row.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = context.getString(R.string.ai_support),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(Color(0xFF4CAF50), CircleShape)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        // This status line is constant; nothing in this screen changes it.
                        Text(
                            text = "Online • Ready to help",
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 12.sp
                        )
                    }
                }

                // Clear chat button
                IconButton(
                    onClick = {
                        // Replies still being typed are stopped, so none comes back into the cleared chat.
                        coroutineScope.coroutineContext.cancelChildren()
                        messages.value = listOf(Message(context.getString(R.string.chatbot_welcome), false))
                    },
                    modifier = Modifier
                        .size(40.dp)
                        .background(Color.White.copy(alpha = 0.1f), CircleShape)
                ) {
                    // This icon belongs to the clear button. Its handler resets the list to the
                    // welcome message alone, size 1, so the FAQ card shows again and new replies
                    // start from a fresh chat.
                    Icon(
                        Icons.Default.Refresh,
                        contentDescription = context.getString(R.string.clear_chat),
                        tint = CasinoColors.Accent
                    )
                }
            }
        }

        // Messages List - with FAQ section
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = horizontalPadding),
            state = lazyListState,
            contentPadding = PaddingValues(vertical = verticalSpacing),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items have no keys, so each bubble's remembered cursor state follows its position in
            // the list. That matches the data because messages are only appended, replaced in
            // place, or reset as a whole.
            items(messages.value) { message ->
                MessageBubble(message, windowSize)
            }
            
            // Show FAQ section only if this is a fresh conversation (only welcome message)
            if (messages.value.size <= 1) {
                // The FAQ item comes after the messages, so it sits below the welcome bubble and
                // disappears as soon as a second message arrives.
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                    ) {
                        Card(
                            modifier = Modifier
                                .fillMaxWidth(),
                            colors = CardDefaults.cardColors(
                                containerColor = Color(0xFF1A2940)
                            ),
                            shape = RoundedCornerShape(16.dp),
                            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                        ) {
                            Column(
                                modifier = Modifier.padding(16.dp)
                            ) {
                                // Header
                                Text(
                                    text = "💡 Quick Questions",
                                    color = CasinoColors.Accent,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    modifier = Modifier.padding(bottom = 12.dp)
                                )

                                // FAQ buttons, two per row
                                val rows = faqQuestions.chunked(2)
                                // chunked(2) pairs the labels in their listed order; the eleven
                                // labels give six rows, with the last row holding only the final
                                // label.
                                rows.forEach { row ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(bottom = 8.dp),
                                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                                    ) {
                                        // A button sends its own label text, so getAIResponse must
                                        // find one of its keywords in that label as resolved for
                                        // the current locale. Otherwise the default reply comes
                                        // back.
                                        row.forEach { question ->
                                            Button(
                                                onClick = { sendMessage(question) },
                                                modifier = Modifier.weight(1f),
                                                colors = ButtonDefaults.buttonColors(
                                                    containerColor = Color(0xFF1E3A5F),
                                                    contentColor = Color.White
                                                ),
                                                shape = RoundedCornerShape(12.dp),
                                                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp)
                                            ) {
                                                Text(
                                                    text = question,
                                                    fontSize = 12.sp,
                                                    fontWeight = FontWeight.SemiBold,
                                                    color = Color.White
                                                )
                                            }
                                        }
                                        // Fill empty space if odd number
                                        if (row.size == 1) {
                                            // The spacer takes the second half of a one-button
                                            // row, so the lone button keeps the same width as the
                                            // paired ones instead of stretching across.
                                            Spacer(modifier = Modifier.weight(1f))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Input area
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF1A2940),
            shadowElevation = 8.dp
        ) {
            // navigationBarsPadding keeps the field and button above the system navigation bar, as
            // the root's statusBarsPadding does at the top.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding, vertical = 12.dp)
                    .navigationBarsPadding(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // maxLines = 3 lets a long question wrap to three lines before the field scrolls
                // internally.
                OutlinedTextField(
                    value = inputText.value,
                    onValueChange = { inputText.value = it },
                    modifier = Modifier.weight(1f),
                    placeholder = {
                        Text(
                            text = context.getString(R.string.ask_ai_placeholder),
                            color = Color.White.copy(alpha = 0.4f),
                            fontSize = 14.sp
                        )
                    },
                    maxLines = 3,
                    shape = RoundedCornerShape(24.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedContainerColor = Color(0xFF1E3A5F),
                        unfocusedContainerColor = Color(0xFF1E3A5F),
                        cursorColor = CasinoColors.Accent,
                        focusedBorderColor = CasinoColors.Accent,
                        unfocusedBorderColor = Color(0xFF2D4A6F)
                    )
                )

                // Send button with gradient
                IconButton(
                    onClick = { sendMessage(inputText.value) },
                    enabled = inputText.value.isNotBlank(),
                    modifier = Modifier
                        .size(50.dp)
                        .background(
                            brush = if (inputText.value.isNotBlank()) {
                                // The two brushes follow the enabled flag: a gradient when there
                                // is text, and a flat fill made from one color repeated when the
                                // button is disabled.
                                Brush.linearGradient(
                                    colors = listOf(
                                        CasinoColors.Accent,
                                        Color(0xFFD4A84B)
                                    )
                                )
                            } else {
                                Brush.linearGradient(
                                    colors = listOf(
                                        Color(0xFF2D4A6F),
                                        Color(0xFF2D4A6F)
                                    )
                                )
                            },
                            shape = CircleShape
                        )
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            text = context.getString(R.string.send_button),
                            color = Color(0xFF1E3A5F),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Icon(
                            Icons.Default.Send,
                            contentDescription = context.getString(R.string.send_message),
                            tint = Color(0xFF1E3A5F),
                            modifier = Modifier.size(18.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one message as a bubble aligned to the sender's side, with an avatar outside it, and
 * blinks a cursor after the text while the message is marked as typing. The cursor state is
 * remembered inside this call, so it belongs to the list position the bubble occupies.
 */
@Composable
fun MessageBubble(message: Message, windowSize: WindowSize) {
    // Calculate font size based on screen width
    val textSize = when (windowSize.widthSizeClass) {
        // The when has no else branch, so it must cover every WindowSizeClass value; a new size
        // class needs a text size here before the code compiles.
        WindowSizeClass.COMPACT -> 14.sp
        WindowSizeClass.MEDIUM -> 15.sp
        WindowSizeClass.EXPANDED -> 16.sp
    }
    
    // Blinking cursor state
    var showCursor by remember { mutableStateOf(true) }
    
    // Animate cursor blinking for typing messages
    LaunchedEffect(message.isTyping) {
        // The effect restarts whenever isTyping changes. When the final message arrives with
        // isTyping false, the running loop is cancelled, and this check keeps a finished message
        // from starting a new loop.
        if (message.isTyping) {
            while (true) {
                delay(500) // Blink every 500ms
                // Toggling every 500 ms shows the cursor for half a second and hides it for half a
                // second, while the reply text grows every 20 ms across many blinks.
                showCursor = !showCursor
            }
        }
    }
    
    // Arrangement.End pushes user bubbles and their avatar to the right edge; replies stay at the
    // left with their avatar first.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = if (message.isUser) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (!message.isUser) {
            // AI avatar
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                CasinoColors.Accent,
                                Color(0xFFD4A84B)
                            )
                        ),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.SupportAgent,
                    contentDescription = "AI",
                    modifier = Modifier.size(22.dp),
                    tint = Color(0xFF1E3A5F)
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
        }

        // widthIn caps the bubble at 300.dp on any screen, so long text wraps. The smaller 4.dp
        // corner sits on the bottom side next to the sender's avatar.
        Card(
            modifier = Modifier.widthIn(max = 300.dp),
            shape = RoundedCornerShape(
                topStart = 18.dp,
                topEnd = 18.dp,
                bottomEnd = if (message.isUser) 4.dp else 18.dp,
                bottomStart = if (message.isUser) 18.dp else 4.dp
            ),
            colors = CardDefaults.cardColors(
                containerColor = if (message.isUser) {
                    Color(0xFF2563EB)
                } else {
                    Color(0xFF1E3A5F)
                }
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            Column(
                modifier = Modifier.padding(14.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = message.text,
                        color = Color.White,
                        fontSize = textSize,
                        lineHeight = 22.sp
                    )
                    // Blinking cursor for typing messages
                    if (message.isTyping && showCursor) {
                        // The cursor is a separate Text beside the message, so it never becomes
                        // part of the stored text. When showCursor is false it is left out
                        // entirely and the row narrows.
                        Text(
                            text = "▋",
                            color = CasinoColors.Accent,
                            fontSize = textSize
                        )
                    }
                }
            }
        }

        if (message.isUser) {
            Spacer(modifier = Modifier.width(10.dp))
            // User Avatar
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFF2563EB),
                                Color(0xFF3B82F6)
                            )
                        ),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Person,
                    contentDescription = "User",
                    modifier = Modifier.size(22.dp),
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Branches are tested top to bottom, and a query that matches several gets only the first one's
 * response. Order matters: "न्यूनतम निकासी" and "अधिकतम निकासी" also contain "निकासी", so the
 * minimum withdrawal, maximum withdrawal and withdrawal count branches must stay above the
 * withdrawal time branch to be reached. A new keyword that contains an earlier branch's keyword
 * must go above that branch.
 */
private fun getAIResponse(query: String, context: Context): String {
    // Kotlin's lowercase() uses the invariant locale, so English keywords match in any letter
    // case. The Devanagari, Tamil, Telugu and Kannada keywords have no case and are compared as
    // typed.
    val lowerQuery = query.lowercase()
    
    // Every test is a plain substring check, so a keyword counts anywhere in the query, even
    // inside a longer word, and its spaces must match exactly. The first branch includes the short
    // keywords "rates" and "दर", so any query containing them gets the market rates reply before
    // later branches are tried. The Telugu helpline keyword contains a zero-width non-joiner
    // escape, so it matches only text with that same character. Queries that match nothing,
    // including an empty one, get the default reply.
    return when {
        // Market Rates
        lowerQuery.contains("market rate") ||
        lowerQuery.contains("rates") ||
        lowerQuery.contains("बाजार दर") ||
        lowerQuery.contains("दर") ||
        lowerQuery.contains("बाजार दर") ||
        lowerQuery.contains("சந்தை விலை") ||
        lowerQuery.contains("మార్కెట్ రేట్లు") ||
        lowerQuery.contains("ಮಾರುಕಟ್ಟೆ ದರ") -> context.getString(R.string.response_market_rates)
        
        // Minimum Deposit
        lowerQuery.contains("minimum deposit") ||
        lowerQuery.contains("min deposit") ||
        lowerQuery.contains("न्यूनतम जमा") ||
        lowerQuery.contains("किमान ठेव") ||
        lowerQuery.contains("குறைந்தபட்ச வைப்பு") ||
        lowerQuery.contains("కనిష్ఠ డిపాజిట్") ||
        lowerQuery.contains("ಕನಿಷ್ಠ ಠೇವಣಿ") -> context.getString(R.string.response_min_deposit)
        
        // Minimum Withdrawal
        lowerQuery.contains("minimum withdrawal") ||
        lowerQuery.contains("min withdrawal") ||
        lowerQuery.contains("न्यूनतम निकासी") ||
        lowerQuery.contains("किमान पैसे") ||
        lowerQuery.contains("குறைந்தபட்ச திரும்பப்") ||
        lowerQuery.contains("కనిష్ఠ ఉపసంహరణ") ||
        lowerQuery.contains("ಕನಿಷ್ಠ ಹಿಂಪಡೆ") -> context.getString(R.string.response_min_withdrawal)
        
        // Maximum Withdrawal
        lowerQuery.contains("max withdrawal") ||
        lowerQuery.contains("maximum withdrawal") ||
        lowerQuery.contains("अधिकतम निकासी") ||
        lowerQuery.contains("कमाल पैसे") ||
        lowerQuery.contains("அதிகபட்ச திரும்பப்") ||
        lowerQuery.contains("గరిష్ఠ ఉపసంహరణ") ||
        lowerQuery.contains("ಗರಿಷ್ಠ ಹಿಂಪಡೆ") -> context.getString(R.string.response_max_withdrawal)
        
        // Withdrawal Count
        lowerQuery.contains("how many withdrawal") ||
        lowerQuery.contains("withdrawal per day") ||
        lowerQuery.contains("कितनी निकासी") ||
        lowerQuery.contains("किती पैसे") ||
        lowerQuery.contains("எத்தனை திரும்பப்") ||
        lowerQuery.contains("ఎన్ని ఉపసంహరణ") ||
        lowerQuery.contains("ಎಷ್ಟು ಹಿಂಪಡೆ") -> context.getString(R.string.response_withdrawal_count)
        
        // Withdrawal Time
        lowerQuery.contains("withdrawal take") ||
        lowerQuery.contains("withdrawal time") ||
        lowerQuery.contains("निकासी") ||
        lowerQuery.contains("वेळ") ||
        lowerQuery.contains("திரும்பப் பெற") ||
        lowerQuery.contains("ఉపసంహరణ") ||
        lowerQuery.contains("ಹಿಂಪಡೆಯುವಿಕೆ") -> context.getString(R.string.response_withdrawal_time)
        
        // Helpline
        lowerQuery.contains("helpline") ||
        lowerQuery.contains("contact") ||
        lowerQuery.contains("phone") ||
        lowerQuery.contains("number") ||
        lowerQuery.contains("हेल्पलाइन") ||
        lowerQuery.contains("संपर्क") ||
        lowerQuery.contains("உதவி எண்") ||
        lowerQuery.contains("హెల్ప్\u200Cలైన్") ||
        lowerQuery.contains("ಸಹಾಯವಾಣಿ") -> context.getString(R.string.response_helpline)
        
        // Address/Location
        lowerQuery.contains("address") ||
        lowerQuery.contains("location") ||
        lowerQuery.contains("office") ||
        lowerQuery.contains("पता") ||
        lowerQuery.contains("முகவரி") ||
        lowerQuery.contains("చిరునామా") ||
        lowerQuery.contains("ವಿಳಾಸ") -> context.getString(R.string.response_address)
        
        // Trust/Safety
        lowerQuery.contains("trusted") ||
        lowerQuery.contains("trust") ||
        lowerQuery.contains("safe") ||
        lowerQuery.contains("reliable") ||
        lowerQuery.contains("विश्वसनीय") ||
        lowerQuery.contains("विश्वासार्ह") ||
        lowerQuery.contains("நம்பகமான") ||
        lowerQuery.contains("విశ్వసనీయ") ||
        lowerQuery.contains("ವಿಶ್ವಾಸಾರ್ಹ") -> context.getString(R.string.response_trusted)
        
        // 24/7 Support
        lowerQuery.contains("24/7") ||
        lowerQuery.contains("support available") ||
        lowerQuery.contains("सहायता") ||
        lowerQuery.contains("सहाय्य") ||
        lowerQuery.contains("ஆதரவு") ||
        lowerQuery.contains("మద్దతు") ||
        lowerQuery.contains("ಬೆಂಬಲ") -> context.getString(R.string.response_support_24_7)
        
        // Minimum Bid
        lowerQuery.contains("minimum bid") ||
        lowerQuery.contains("min bid") ||
        lowerQuery.contains("न्यूनतम दांव") ||
        lowerQuery.contains("किमान बिड") ||
        lowerQuery.contains("குறைந்தபட்ச பந்தய") ||
        lowerQuery.contains("కనిష్ఠ బిడ్") ||
        lowerQuery.contains("ಕನಿಷ್ಠ ಬಿಡ್") -> context.getString(R.string.response_min_bid)
        
        // How to Play
        lowerQuery.contains("how to play") ||
        lowerQuery.contains("rules") ||
        lowerQuery.contains("कैसे खेलें") ||
        lowerQuery.contains("कसे खेळायचे") ||
        lowerQuery.contains("எப்படி விளையாடுவது") ||
        lowerQuery.contains("ఎలా ఆడాలి") ||
        lowerQuery.contains("ಹೇಗೆ ಆಡುವುದು") -> context.getString(R.string.response_how_to_play)
        
        // Thank You
        lowerQuery.contains("thank") ||
        lowerQuery.contains("धन्यवाद") ||
        lowerQuery.contains("நன்றி") ||
        lowerQuery.contains("ధన్యవాదాలు") ||
        lowerQuery.contains("ಧನ್ಯವಾದ") -> context.getString(R.string.response_thank_you)
        
        // Default
        else -> context.getString(R.string.response_default)
    }
}
