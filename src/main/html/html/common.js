// ネイティブ → HTML: MACommonResourceHtmlActivity が updateAsync.setData(JSON) を呼ぶ
var updateAsync = {
    data: {},
    setData: function (message) {
        for (var key in message) {
            this.data[key] = message[key];
            var element = document.getElementById(key);
            if (element && typeof message[key] !== 'object') {
                element.textContent = message[key];
            }
        }
    }
};
// HTML → ネイティブ: 読み込みが終わったら Logic.informJsReady を呼ぶ
window.addEventListener('load', function () {
    location.href = '?method=informJsReady';
});
