// A script site of the sample source: two titles whose episodes play the tone on this storage.
var titles = [
    {vod_id: 'tone', vod_name: 'Tone', vod_remarks: '2 episodes', vod_content: 'A 440 Hz tone.'},
    {vod_id: 'beep', vod_name: 'Beep', vod_remarks: '1 episode', vod_content: 'The same tone again.'}
];

export default {
    home(filter) { return {class: [{type_id: 'all', type_name: 'All'}], list: titles}; },
    category(tid, pg) { return {page: 1, pagecount: 1, list: titles}; },
    search(key) { return {list: titles.filter(t => t.vod_name.toLowerCase().includes(key.toLowerCase()))}; },
    detail(id) {
        var t = titles.filter(t => t.vod_id === id)[0];
        var play = id === 'tone' ? 'Part 1$file://@DIR@/tone.wav#Part 2$file://@DIR@/tone.wav' : 'Beep$file://@DIR@/tone.wav';
        return {list: [Object.assign({vod_play_from: 'Local', vod_play_url: play}, t)]};
    },
    play(flag, id) { return {parse: 0, url: id}; }
};
